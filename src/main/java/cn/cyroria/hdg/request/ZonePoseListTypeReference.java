/*
 * Captures the generic type List<ZonePoseItem> for fastjson parsing; the request argument is not
 * kept.
 */
package cn.cyroria.hdg.request;

import cn.cyroria.hdg.bean.ZonePoseItem;

import com.alibaba.fastjson.TypeReference;

import java.util.List;

class ZonePoseListTypeReference extends TypeReference<List<ZonePoseItem>>{

    ZonePoseListTypeReference(ZonePoseListRequest request) {

    }
}
