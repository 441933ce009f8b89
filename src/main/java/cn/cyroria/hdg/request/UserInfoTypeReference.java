/*
 * Supplies the UserWithPlanInfo type to fastjson; the request argument is ignored.
 */
package cn.cyroria.hdg.request;

import cn.cyroria.hdg.bean.UserWithPlanInfo;

import com.alibaba.fastjson.TypeReference;

class UserInfoTypeReference extends TypeReference<UserWithPlanInfo> {

    UserInfoTypeReference(UserInfoRequest request) {

    }
}
