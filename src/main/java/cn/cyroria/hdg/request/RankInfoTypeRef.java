/*
 * Gives fastjson the RankInfoBean type for RankInfoRequest; owner only holds the request that
 * built it.
 */
package cn.cyroria.hdg.request;

import cn.cyroria.hdg.bean.RankInfoBean;

import com.alibaba.fastjson.TypeReference;

class RankInfoTypeRef extends TypeReference<RankInfoBean>{
	final RankInfoRequest owner;
	RankInfoTypeRef(RankInfoRequest owner) {
		this.owner = owner;
	}
}
