/*
 * Serializable leaf of the timeline, held in the list of TimeLineChildlItem, with string, date,
 * month and timestamp fields and no logic.
 */
package cn.cyroria.hdg.bean;

import java.io.Serializable;

public class TimeLineDetailItem implements Serializable {
	/**
	 * Changing this value makes instances serialized with the current one fail to read back.
	 */
	private static final long serialVersionUID = 8298097086051161733L;

	private String d;
	private long date;
	private String k;
	/**
	 * Declared as a long, the same type as the month fields of TimeLineChildlItem and
	 * TimeLineGroupItem.
	 */
	private long month;
	private int t;
	private long tm;

	public String getD() {
		return d;
	}

	public long getDate() {
		return date;
	}

	public String getK() {
		return k;
	}

	public long getMonth() {
		return month;
	}

	public int getT() {
		return t;
	}

	public long getTm() {
		return tm;
	}

	public void setD(String d) {
		this.d = d;
	}

	public void setDate(long date) {
		this.date = date;
	}

	public void setK(String k) {
		this.k = k;
	}

	public void setMonth(long month) {
		this.month = month;
	}

	public void setT(int t) {
		this.t = t;
	}

	public void setTm(long tm) {
		this.tm = tm;
	}

}
