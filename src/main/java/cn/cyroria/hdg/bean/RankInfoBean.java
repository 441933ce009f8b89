/*
 * Holds three RankItem lists (m, w and y) plus an update time, cached as one serialized object
 * through ObjectCacheUtil under the key RANK_INFO and read back whole.
 */
package cn.cyroria.hdg.bean;

import android.content.Context;

import cn.cyroria.hdg.util.ObjectCacheUtil;

import java.io.Serializable;
import java.util.List;

public class RankInfoBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private long updateTime;
	private List<RankItem> m;
	private List<RankItem> w;
	private List<RankItem> y;

	public static RankInfoBean getLocalRankInfo(Context context) {
		// The cast assumes the entry was written by saveRankInfo. A null read passes through the
		// cast unchanged.
		RankInfoBean rankInfoBean = (RankInfoBean) ObjectCacheUtil.readObject(context, "RANK_INFO");
		return rankInfoBean;
	}

	public static void saveRankInfo(Context context, RankInfoBean rankInfo) {
		ObjectCacheUtil.saveObject(context, "RANK_INFO", rankInfo);
	}

	/**
	 * The getD/setD pair reads and writes updateTime. Java serialization records the field name
	 * updateTime, while callers use the D accessors.
	 */
	public long getD() {
		return updateTime;
	}

	public List<RankItem> getM() {
		return m;
	}

	public List<RankItem> getW() {
		return w;
	}

	public List<RankItem> getY() {
		return y;
	}

	public void setD(long updateTime) {
		this.updateTime = updateTime;
	}

	public void setM(List<RankItem> m) {
		this.m = m;
	}

	public void setW(List<RankItem> w) {
		this.w = w;
	}

	public void setY(List<RankItem> y) {
		this.y = y;
	}

}
