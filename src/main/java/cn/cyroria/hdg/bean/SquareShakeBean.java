/*
 * Keeps one shake record as JSON in preferences and hands it back only while it still applies.
 * saveShake stores whatever record it is given. getLocalShake parses it again and filters it by
 * day and by user. A record from an earlier day, or one saved under another user token, therefore
 * reads as absent but stays stored until the next save.
 */
package cn.cyroria.hdg.bean;

import android.content.Context;

import cn.cyroria.hdg.util.PreferenceUtil;
import cn.cyroria.hdg.util.ScreenUtil;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class SquareShakeBean implements Serializable {
	private static final long serialVersionUID = 4572730338999582603L;
	private static final String SHAKE_INFO = "shake_info";
	private int f;
	private String k;
	private int s;
	private int sn;
	private int t;
	/**
	 * Compared against System.currentTimeMillis through ScreenUtil.daysBetween, so it must be in
	 * the same units.
	 */
	private long tm;
	/**
	 * Must equal UserInfoBean.getUserToken for the record to be returned.
	 */
	private String uk;
	private int v;

	// returns the stored record only if it is from today and belongs to the current user
	public static SquareShakeBean getLocalShake(Context context) {
		try {
			SquareShakeBean shakeRecord = JSON.parseObject(PreferenceUtil.getString(context, SHAKE_INFO, null),
					SquareShakeBean.class);
			// Any exception from parsing or from the token lookup is printed in the catch below
			// and turns into a null result.
			String userToken = UserInfoBean.getUserToken(context);
			// The record counts as current only when daysBetween returns 0. uk.equals is called on
			// the stored value, so a record without uk throws NullPointerException, which is
			// caught below and yields null.
			if (shakeRecord != null && ScreenUtil.daysBetween(shakeRecord.getTm(), System.currentTimeMillis()) == 0
					&& shakeRecord.getUk().equals(userToken)) {
				return shakeRecord;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static void saveShake(Context context, SquareShakeBean shakeRecod) {
		PreferenceUtil.putString(context, SHAKE_INFO, JSON.toJSONString(shakeRecod));
	}

	public int getF() {
		return f;
	}

	public String getK() {
		return k;
	}

	public int getS() {
		return s;
	}

	public int getSn() {
		return sn;
	}

	public int getT() {
		return t;
	}

	public long getTm() {
		return tm;
	}

	public String getUk() {
		return uk;
	}

	public int getV() {
		return v;
	}

	public void setF(int f) {
		this.f = f;
	}

	public void setK(String k) {
		this.k = k;
	}

	public void setS(int s) {
		this.s = s;
	}

	public void setSn(int sn) {
		this.sn = sn;
	}

	public void setT(int t) {
		this.t = t;
	}

	public void setTm(long tm) {
		this.tm = tm;
	}

	public void setUk(String uk) {
		this.uk = uk;
	}

	public void setV(int v) {
		this.v = v;
	}

}
