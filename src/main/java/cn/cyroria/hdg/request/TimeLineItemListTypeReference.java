/*
 * Captures the generic type List<TimeLineDetailItem> for fastjson parsing; the request argument is
 * not kept.
 */
package cn.cyroria.hdg.request;

import cn.cyroria.hdg.bean.TimeLineDetailItem;

import com.alibaba.fastjson.TypeReference;

import java.util.List;

class TimeLineItemListTypeReference extends TypeReference<List<TimeLineDetailItem>> {

    TimeLineItemListTypeReference(TimeLineSyncRequest request) {

    }
}
