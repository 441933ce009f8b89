package cn.cyroria.hdg.request;

import cn.cyroria.hdg.bean.UserInfoBean;

import com.alibaba.fastjson.TypeReference;

/**
 * Carries UserInfoBean as a fastjson type. The request field is only stored.
 */
class UserInfoTypeReference2 extends TypeReference<UserInfoBean> {
	final UserInfoRequest2 request;

	UserInfoTypeReference2(UserInfoRequest2 request) {
		this.request = request;
	}
}
