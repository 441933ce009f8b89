/*
 * Supplies the UserDynamicInfo type to fastjson; the request argument is ignored.
 */
package cn.cyroria.hdg.request;

import cn.cyroria.hdg.bean.UserDynamicInfo;

import com.alibaba.fastjson.TypeReference;

class UserDynamicTypeReference extends TypeReference<UserDynamicInfo> {

    UserDynamicTypeReference(UserDynamicRequest request) {

    }
}
