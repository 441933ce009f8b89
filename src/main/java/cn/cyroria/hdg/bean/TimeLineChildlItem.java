/*
 * Serializable middle level of a three-level timeline. TimeLineGroupItem holds a list of these,
 * and each one holds its own list of TimeLineDetailItem together with figures such as ranks,
 * duration, integral and a display percent. It has only accessors and no logic.
 */
package cn.cyroria.hdg.bean;

import java.io.Serializable;
import java.util.List;

public class TimeLineChildlItem implements Serializable {
	private static final long serialVersionUID = 8298097086051161733L;
	private long date;
	private int dayRank;
	private long month;

	private int monthRank;
	private String title;
	private int weekRank;
	private int duration;
	private int integral;
	/**
	 * Stores whatever list reference is passed to setListData; nothing creates it, so it stays
	 * null until set.
	 */
	private List<TimeLineDetailItem> listData;
	/**
	 * The explicit 0 applies when an instance is constructed. Java deserialization of this
	 * Serializable class does not rerun the initializer and restores the saved value instead.
	 */
	private float percent = 0;

	public long getDate() {
		return date;
	}

	public int getDayRank() {
		return dayRank;
	}

	public int getDuration() {
		return duration;
	}

	public int getIntegral() {
		return integral;
	}

	public List<TimeLineDetailItem> getListData() {
		return listData;
	}

	public long getMonth() {
		return month;
	}

	public int getMonthRank() {
		return monthRank;
	}

	public float getPercent() {
		return percent;
	}

	public String getTitle() {
		return title;
	}

	public int getWeekRank() {
		return weekRank;
	}

	public void setDate(long date) {
		this.date = date;
	}

	public void setDayRank(int dayRank) {
		this.dayRank = dayRank;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public void setIntegral(int integral) {
		this.integral = integral;
	}

	public void setListData(List<TimeLineDetailItem> listData) {
		this.listData = listData;
	}

	public void setMonth(long month) {
		this.month = month;
	}

	public void setMonthRank(int monthRank) {
		this.monthRank = monthRank;
	}

	public void setPercent(float percent) {
		this.percent = percent;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setWeekRank(int weekRank) {
		this.weekRank = weekRank;
	}

}
