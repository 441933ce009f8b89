/*
 * Describes a single practice plan, kept as JSON in preferences under one key through fastjson.
 * getDefalutPlan builds a new plan with a random UUID key and default values. savePlan writes the
 * JSON first and only then calls AlarmScheduler.scheduleAlarm. getPlan parses the stored text back
 * and yields null when nothing is stored or parsing fails.
 */
package cn.cyroria.hdg.bean;

import android.content.Context;

import cn.cyroria.hdg.util.AlarmScheduler;
import cn.cyroria.hdg.util.PreferenceUtil;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.UUID;

public class PlanInfoBean implements Serializable {
	private static final long serialVersionUID = -7221706267255239851L;
	private static final String PLAN_INFO_TAG = "plan_info_tag";
	private long b; // 计划创建时间
	private String u;
	private int r; // 是否打开提醒。1：打开，0：关闭
	private int m;
	private String c;
	private String k; // 计划的唯一标识
	private String n; // 计划名字
	private int d;
	private long e;

	private int t;

	private int w; // 星期掩码

	public static PlanInfoBean getDefalutPlan() {
		long createTime = System.currentTimeMillis();
		PlanInfoBean infoBean = new PlanInfoBean();
		infoBean.setK(UUID.randomUUID().toString());
		infoBean.setN("我的计划");
		infoBean.setB(createTime);
		// End time is creation time plus 2592000000 ms. That is 30 × 86400000, so the plan ends
		// thirty days after it is created.
		infoBean.setE(createTime + 2592000000L);
		// 127 is binary 1111111, with all seven low bits set, so the week mask selects every day.
		infoBean.setW(127);
		infoBean.setM(NOTIFY_METHOD_ALARM);
		infoBean.setD(30);
		infoBean.setC("练习时间到了");
		infoBean.setT(43200000);
		// The default plan starts with its reminder switched on, using the alarm method set a few
		// lines above.
		infoBean.setR(NOTIFY_ON);
		return infoBean;
	}

	public static PlanInfoBean getPlan(Context context) {
		PlanInfoBean rankInfoBean = null;
		try {
			// fastjson maps stored keys to the bean setters, so renaming an accessor pair stops
			// older saved plans from filling that field.
			rankInfoBean = JSON.parseObject(PreferenceUtil.getString(context, PLAN_INFO_TAG, null), PlanInfoBean.class);
		} catch (Exception e) {
		}
		// Null covers both cases, an absent preference and a parse exception that was swallowed
		// above, and the caller cannot tell them apart.
		return rankInfoBean;
	}

	public static void savePlan(Context context, PlanInfoBean plan) {
		PreferenceUtil.putString(context, PLAN_INFO_TAG, JSON.toJSONString(plan));
		AlarmScheduler.scheduleAlarm(context);
	}

	public long getB() {
		return b;
	}

	public String getC() {
		return c;
	}

	public int getD() {
		return d;
	}

	public long getE() {
		return e;
	}

	public String getK() {
		return k;
	}

	public int getM() {
		return m;
	}

	public String getN() {
		return n;
	}

	public int getR() {
		return r;
	}

	public int getT() {
		return t;
	}

	public String getU() {
		return u;
	}

	public int getW() {
		return w;
	}

	/**
	 * Only NOTIFY_ON (1) counts as enabled; any other stored r reads as off, not just NOTIFY_OFF.
	 */
	public boolean isNotify() {
		return this.r == NOTIFY_ON ? true : false;
	}

	public void setB(long b) {
		this.b = b;
	}

	public void setC(String c) {
		this.c = c;
	}

	public void setD(int d) {
		this.d = d;
	}

	public void setE(long e) {
		this.e = e;
	}

	public void setK(String k) {
		this.k = k;
	}

	public void setM(int m) {
		this.m = m;
	}

	public void setN(String n) {
		this.n = n;
	}

	public void setNotify(boolean isNotify) {
		if (isNotify) {
			setR(NOTIFY_ON);
		} else {
			setR(NOTIFY_OFF);
		}

	}

	public void setR(int r) {
		this.r = r;
	}

	public void setT(int t) {
		this.t = t;
	}

	public void setU(String u) {
		this.u = u;
	}

	public void setW(int w) {
		this.w = w;
	}

	/**
	 * NOTIFY_ON and NOTIFY_OFF are the values stored in r. NOTIFY_METHOD_ALARM and
	 * NOTIFY_METHOD_NOTIFY are the values stored in m. Both pairs reuse 0 and 1.
	 */
	public static final int NOTIFY_ON = 1;
	public static final int NOTIFY_OFF = 0;

	public static final int NOTIFY_METHOD_ALARM = 0;
	public static final int NOTIFY_METHOD_NOTIFY = 1;
}
