/*
 * Keeps the List<MessageBean> type argument at runtime so that fastjson can build a typed message
 * list.
 */
package cn.cyroria.hdg.request;

import cn.cyroria.hdg.bean.MessageBean;

import com.alibaba.fastjson.TypeReference;

import java.util.List;

class MessageListTypeReference extends TypeReference<List<MessageBean>> {
    final MessageSyncRequest request;

    MessageListTypeReference(MessageSyncRequest request) {
        this.request = request;
    }
}
