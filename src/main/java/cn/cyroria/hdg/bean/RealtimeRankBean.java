/*
 * Decodes a fixed binary ranking reply into six counters, stamps it with the local time of
 * decoding, and stores the result as JSON in preferences through fastjson. decodeRealtimeRank
 * reads six consecutive 4-byte groups from the start of the packet. getRealRank and saveRealRank
 * round-trip the object under one preference key, and getRealRank returns null when nothing is
 * stored or parsing fails.
 */
package cn.cyroria.hdg.bean;

import android.content.Context;

import cn.cyroria.hdg.util.ByteUtils;
import cn.cyroria.hdg.util.PreferenceUtil;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class RealtimeRankBean implements Serializable {
	private static final long serialVersionUID = -6734813796052397408L;
	private static final String REAL_TIME_RANK = "real_time_rank";
	/**
	 * Fields are protected so that subclasses can set them directly, as decodeRealtimeRank does
	 * here without using the setters.
	 */
	protected long date; // 更新时间
	/** 总分*/
	protected long integral;
	protected long monthRank;
	protected long realtimeRank;
	protected long realtimeTotal;
	protected long weekRank;
	protected long ystRank;

	/**
	 * The packet must hold at least 24 bytes, or indexing throws ArrayIndexOutOfBoundsException;
	 * bytes after index 23 are ignored. Each group of four bytes goes through
	 * ByteUtils.bytesToInt. The offsets run 0 integral, 4 realtimeRank, 8 ystRank, 12 weekRank, 16
	 * monthRank and 20 realtimeTotal, an order that differs from the field declarations.
	 */
	public static RealtimeRankBean decodeRealtimeRank(byte[] packet) {
		RealtimeRankBean rankData = new RealtimeRankBean();
		rankData.integral = ByteUtils.bytesToInt(new byte[] { packet[0], packet[1], packet[2], packet[3] });
		rankData.realtimeRank = ByteUtils.bytesToInt(new byte[] { packet[4], packet[5], packet[6], packet[7] });
		rankData.ystRank = ByteUtils.bytesToInt(new byte[] { packet[8], packet[9], packet[10], packet[11] });
		rankData.weekRank = ByteUtils.bytesToInt(new byte[] { packet[12], packet[13], packet[14], packet[15] });
		rankData.monthRank = ByteUtils.bytesToInt(new byte[] { packet[16], packet[17], packet[18], packet[19] });
		rankData.realtimeTotal = ByteUtils.bytesToInt(new byte[] { packet[20], packet[21], packet[22], packet[23] });
		// date comes from the device clock at decode time, not from the packet, so it marks when
		// the reply was parsed.
		rankData.date = System.currentTimeMillis();
		return rankData;
	}

	public static RealtimeRankBean getRealRank(Context context) {
		RealtimeRankBean rankInfoBean = null;
		try {
			rankInfoBean = JSON.parseObject(PreferenceUtil.getString(context, REAL_TIME_RANK, null), RealtimeRankBean.class);
		} catch (Exception e) {
		}
		// Null means either no stored string or a parse exception, which is swallowed above
		// without logging.
		return rankInfoBean;
	}

	public static void saveRealRank(Context context, RealtimeRankBean rankInfoBean) {
		PreferenceUtil.putString(context, REAL_TIME_RANK, JSON.toJSONString(rankInfoBean));
	}

	public long getDate() {
		return date;
	}

	public long getIntegral() {
		return integral;
	}

	public long getMonthRank() {
		return monthRank;
	}

	public long getRealtimeRank() {
		return realtimeRank;
	}
	
	public long getRealtimeTotal() {
		return realtimeTotal;
	}

	public long getWeekRank() {
		return weekRank;
	}

	public long getYstRank() {
		return ystRank;
	}

	public void setDate(long date) {
		this.date = date;
	}

	public void setIntegral(long integral) {
		this.integral = integral;
	}

	public void setMonthRank(long monthRank) {
		this.monthRank = monthRank;
	}

	public void setRealtimeRank(long realtimeRank) {
		this.realtimeRank = realtimeRank;
	}
	
	public void setRealtimeTotal(long realtimeTotal) {
		this.realtimeTotal = realtimeTotal;
	}

	public void setWeekRank(long weekRank) {
		this.weekRank = weekRank;
	}

	public void setYstRank(long ystRank) {
		this.ystRank = ystRank;
	}

}
