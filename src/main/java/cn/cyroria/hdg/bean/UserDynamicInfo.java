/*
 * Snapshot of a user's counters and timestamps, kept as JSON in preferences through fastjson under
 * one key. saveUserDyInfo serializes through the bean getters, and getUserDyInfo parses back
 * through the setters, so the accessor names define the stored keys. getUserDyInfo prints and
 * swallows parse errors and returns null in that case or when nothing is stored.
 */
package cn.cyroria.hdg.bean;

import android.content.Context;

import cn.cyroria.hdg.util.PreferenceUtil;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class UserDynamicInfo implements Serializable {
	private static final long serialVersionUID = -4162711857500056238L;
	/**
	 * Renaming this key would leave the previously saved snapshot unreadable, because reads and
	 * writes both go through it.
	 */
	private static final String USER_INFO_TAG = "user_dy_tag";
	private int ac;
	private int cs;
	private long lst;
	private int lv;
	private int ns;
	private int pc;
	private int rc;
	private long rt;
	private int sc;
	private int sd;
	private int ss;
	private long tm;
	private long ts;
	private String uk;

	public static UserDynamicInfo getUserDyInfo(Context context) {
		UserDynamicInfo dynamicInfo = null;
		try {
			// fastjson skips keys this class has no setter for. Keys missing from the text leave
			// their fields at 0 or null rather than failing.
			dynamicInfo = JSON.parseObject(PreferenceUtil.getString(context, USER_INFO_TAG, null), UserDynamicInfo.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dynamicInfo;
	}

	public static void saveUserDyInfo(Context context, UserDynamicInfo userDynamicInfo) {
		// Replaces the whole stored snapshot each time; fields are not merged with the previous
		// value.
		PreferenceUtil.putString(context, USER_INFO_TAG, JSON.toJSONString(userDynamicInfo));
	}

	public int getAc() {
		return ac;
	}

	public int getCs() {
		return cs;
	}

	public long getLst() {
		return lst;
	}

	public int getLv() {
		return lv;
	}

	public int getNs() {
		return ns;
	}

	public int getPc() {
		return pc;
	}

	public int getRc() {
		return rc;
	}

	public long getRt() {
		return rt;
	}

	public int getSc() {
		return sc;
	}

	public int getSd() {
		return sd;
	}

	public int getSs() {
		return ss;
	}

	public long getTm() {
		return tm;
	}

	public long getTs() {
		return ts;
	}

	public String getUk() {
		return uk;
	}

	public void setAc(int ac) {
		this.ac = ac;
	}

	public void setCs(int cs) {
		this.cs = cs;
	}

	public void setLst(long lst) {
		this.lst = lst;
	}

	public void setLv(int lv) {
		this.lv = lv;
	}

	public void setNs(int ns) {
		this.ns = ns;
	}

	public void setPc(int pc) {
		this.pc = pc;
	}

	public void setRc(int rc) {
		this.rc = rc;
	}

	public void setRt(long rt) {
		this.rt = rt;
	}

	public void setSc(int sc) {
		this.sc = sc;
	}

	public void setSd(int sd) {
		this.sd = sd;
	}

	public void setSs(int ss) {
		this.ss = ss;
	}

	public void setTm(long tm) {
		this.tm = tm;
	}

	public void setTs(long ts) {
		this.ts = ts;
	}

	public void setUk(String uk) {
		this.uk = uk;
	}

	public static final int THIRD_PAHT_LOGIN = 1;
}
