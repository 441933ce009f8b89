/*
 * Supplies the ZonePoseItem type to fastjson; the request argument is ignored.
 */
package cn.cyroria.hdg.request;

import cn.cyroria.hdg.bean.ZonePoseItem;

import com.alibaba.fastjson.TypeReference;

class ZonePoseItemTypeReference extends TypeReference<ZonePoseItem>{

    ZonePoseItemTypeReference(ZonePoseItemRequest request) {

    }
}
