/*
 * Keeps one day's list of CyroRiaData entries and a total duration in ObjectCacheUtil under a
 * single key, stamped with a date string. getIntradayData returns the cached object only while its
 * date equals today's date formatted as yyyy.MM.dd. Callers of saveIntradayData must therefore set
 * date in exactly that format, or the record is wiped on the next read.
 */
package cn.cyroria.hdg.bean;

import android.content.Context;

import cn.cyroria.hdg.util.DateFormatUtil;
import cn.cyroria.hdg.util.ObjectCacheUtil;

import java.io.Serializable;
import java.util.List;

public class CyroRiaDataIntraday implements Serializable {
	private static final long serialVersionUID = 4206005848680010310L;
	private long duration;
	private String date;
	private List<CyroRiaData> intradayDatas;

	public static CyroRiaDataIntraday getIntradayData(Context context) {
		CyroRiaDataIntraday data = (CyroRiaDataIntraday) ObjectCacheUtil.readObject(context, "CYRORIA_DATA_INTRADAY");
		// cached data from another day is discarded
		if (data == null || !DateFormatUtil.formatDate(System.currentTimeMillis(), "yyyy.MM.dd").equals(data.getDate())) {
			// The cache entry itself is overwritten with null, not just the local variable, so a
			// stale record is dropped on the first read of a new day instead of being loaded again
			// on every call.
			ObjectCacheUtil.saveObject(context, "CYRORIA_DATA_INTRADAY", (Object) null);
			data = null;
		}
		return data;
	}

	/**
	 * Stores the object as given, so the caller is responsible for its date; a missing or
	 * differently formatted date makes the next getIntradayData call treat it as stale.
	 */
	public static void saveIntradayData(Context context, CyroRiaDataIntraday data) {
		ObjectCacheUtil.saveObject(context, "CYRORIA_DATA_INTRADAY", data);
	}

	public String getDate() {
		return date;
	}

	public long getDuration() {
		return duration;
	}

	public List<CyroRiaData> getIntradayDatas() {
		return intradayDatas;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public void setIntradayDatas(List<CyroRiaData> intradayDatas) {
		this.intradayDatas = intradayDatas;
	}

}
