/*
 * Top level of the timeline: a named group with a long month and a list of TimeLineChildlItem
 * rows, serializable and without logic.
 */
package cn.cyroria.hdg.bean;

import java.io.Serializable;
import java.util.List;

public class TimeLineGroupItem implements Serializable {
	private static final long serialVersionUID = -2872988757997795612L;
	private long month;
	private String groupName;
	/**
	 * setListData stores the caller's list reference directly, so later changes to that list show
	 * through here; it is null until set.
	 */
	private List<TimeLineChildlItem> listData;

	public String getGroupName() {
		return groupName;
	}

	public List<TimeLineChildlItem> getListData() {
		return listData;
	}

	public long getMonth() {
		return month;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public void setListData(List<TimeLineChildlItem> listData) {
		this.listData = listData;
	}

	public void setMonth(long month) {
		this.month = month;
	}

}
