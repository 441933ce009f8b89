/*
 * Gives fastjson the SquareShakeBean type for SquareShakeRequest; owner only holds the request
 * that built it.
 */
package cn.cyroria.hdg.request;

import cn.cyroria.hdg.bean.SquareShakeBean;

import com.alibaba.fastjson.TypeReference;

class SquareShakeTypeRef extends TypeReference<SquareShakeBean>{
	final SquareShakeRequest owner;
	SquareShakeTypeRef(SquareShakeRequest owner) {
		this.owner = owner;
	}
}
