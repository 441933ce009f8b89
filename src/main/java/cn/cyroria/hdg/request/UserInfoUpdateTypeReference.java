/*
 * Supplies UserInfoBean as fastjson's target type when UserInfoUpdateRequest parses its response.
 */
package cn.cyroria.hdg.request;

import cn.cyroria.hdg.bean.UserInfoBean;

import com.alibaba.fastjson.TypeReference;

class UserInfoUpdateTypeReference extends TypeReference<UserInfoBean> {
	final UserInfoUpdateRequest request;

	UserInfoUpdateTypeReference(UserInfoUpdateRequest request) {
		this.request = request;
	}
}
