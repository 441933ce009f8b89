/*
 * Holds a recording's name, duration and file path, and stores the whole list of recordings as one
 * object under the key "REC_LIST" through ObjectCacheUtil. Two items are equal when both have
 * non-null, equal paths.
 */
package cn.cyroria.hdg.ui.activity.tool;

import android.content.Context;

import cn.cyroria.hdg.util.ObjectCacheUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RecordItem implements Serializable {
	private String name;
	private int duration;
	private String path;

	public static List<RecordItem> loadRecords(Context context) {
		// Returns an empty list when nothing has been stored yet.
		return ObjectCacheUtil.readList(context, "REC_LIST");
	}

	/**
	 * Reads, changes and writes back the whole list: a null result starts a new list, and the item
	 * is appended without checking whether an equal entry is already stored.
	 */
	public static void addRecord(Context context, RecordItem item) {
		List<RecordItem> items = ObjectCacheUtil.readList(context, "REC_LIST");
		if (items == null)
			items = new ArrayList<RecordItem>();
		items.add(item);
		ObjectCacheUtil.saveList(context, "REC_LIST", items);
	}

	/**
	 * Replaces the stored list with items exactly as given.
	 */
	public static void saveRecords(Context context, List<RecordItem> items) {
		ObjectCacheUtil.saveList(context, "REC_LIST", items);
	}

	public String getName() {
		return name;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getDuration() {
		return duration;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getPath() {
		return path;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;

		// A null path on either side makes equals false, except that an instance still equals
		// itself through the identity check above.
		if (this.path == null)
			return false;

		RecordItem other = (RecordItem) o;

		if (other.path == null)
			return false;

		return this.path.equals(other.path);
	}
}
