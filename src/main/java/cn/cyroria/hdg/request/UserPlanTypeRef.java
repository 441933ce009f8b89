/*
 * Gives fastjson the UserWithPlanInfo type for UserPlanRequest; owner only holds the request that
 * built it.
 */
package cn.cyroria.hdg.request;

import cn.cyroria.hdg.bean.UserWithPlanInfo;

import com.alibaba.fastjson.TypeReference;

class UserPlanTypeRef extends TypeReference<UserWithPlanInfo>{
	final UserPlanRequest owner;
	UserPlanTypeRef(UserPlanRequest owner) {
		this.owner = owner;
	}
}
