/*
 * Gives fastjson PlanInfoBean as the target type when PlanInfoRequest parses its body.
 */
package cn.cyroria.hdg.request;

import cn.cyroria.hdg.bean.PlanInfoBean;

import com.alibaba.fastjson.TypeReference;

class PlanInfoTypeReference extends TypeReference<PlanInfoBean> {
	final PlanInfoRequest request;

	PlanInfoTypeReference(PlanInfoRequest request) {
		this.request = request;
	}
}
