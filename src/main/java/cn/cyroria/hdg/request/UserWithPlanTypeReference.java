/*
 * Provides UserWithPlanInfo as fastjson's target type when UserWithPlanRequest parses its
 * response.
 */
package cn.cyroria.hdg.request;

import cn.cyroria.hdg.bean.UserWithPlanInfo;

import com.alibaba.fastjson.TypeReference;

class UserWithPlanTypeReference extends TypeReference<UserWithPlanInfo> {
	final UserWithPlanRequest request;

	UserWithPlanTypeReference(UserWithPlanRequest request) {
		this.request = request;
	}
}
