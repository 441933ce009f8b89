/*
 * Formats times for display. It turns millisecond counts into clock-style durations, timestamps
 * into SimpleDateFormat patterns, ages into Chinese relative phrases, and days of the month into
 * English ordinals. Each method stands alone, except formatRelative, which delegates to
 * formatRelativeTime. Wherever a Calendar or SimpleDateFormat is used, the default time zone and
 * locale apply.
 */
package cn.cyroria.hdg.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期格式化工具类
 * 
 */
public class DateFormatUtil {
	/**
	 * 将毫秒数格式化为 HH:mm
	 */
	public static String formatHourMinute(int time) {
		// Hours are not wrapped at 24, so 27,900,000 gives 07:45 and 90,000,000 gives 25:00.
		int scheHour = time / 3600000;
		int scheMinute = (time - (time / 3600000) * 3600000) / 60000;
		return new StringBuilder(String.format("%02d", scheHour)).append(":").append(String.format("%02d", scheMinute)).toString();
	}

	/**
	 * 
	 * @param elapsedTime
	 *            时长
	 * @return
	 */
	public static String formatElapsed(long elapsedTime) {
		StringBuffer sb = new StringBuffer();
		// The hour is subtracted but never printed, so 3,725,000 ms (1 h 2 min 5 s) shows as
		// 02:05.
		int hour = (int) (elapsedTime / (60 * 60 * 1000.0));
		int minute = (int) (elapsedTime / (60 * 1000.0) - hour * 60);
		String mStr = new StringBuilder(String.valueOf(minute)).toString();
		if (mStr.length() == 1) {
			sb.append("0").append(minute);
		} else {
			sb.append(minute);
		}
		sb.append(":");
		int ss = (int) (elapsedTime / 1000.0 - hour * 60 * 60 - minute * 60);
		String sStr = new StringBuilder(String.valueOf(ss)).toString();
		if (sStr.length() == 1) {
			sb.append("0").append(ss);
		} else {
			sb.append(ss);
		}
		return sb.toString();
	}
	
	/**
	 * 
	 * @param time 时间戳
	 * @param format 格式  (格式为null时返回null)
	 * @return
	 */
    public static String formatDate(long time,String format){
    	String result = null; 
    	try {
    		// Any exception, such as from a null or malformed pattern, is swallowed and the method
    		// returns null.
    		result = new SimpleDateFormat(format).format(time);
		} catch (Exception e) {
			
		}
        return result;
    }
    
    // 相对时间描述，较早的时间按 MM-dd HH:mm 显示
    public static String formatRelativeTime(Date date, String format) {
        String relativeTime = "";

        // A null date skips every branch and returns the empty string.
        if (date != null) {
            long delta = System.currentTimeMillis() - date.getTime();
            // Taking the absolute value makes future dates read like past ones: 90 minutes either
            // way gives 1小时前.
            delta = Math.abs(delta);
            if (delta < 1L * 60 * 1000) {
                relativeTime = "刚刚";
            } else if (delta >= 1L * 60 * 1000 && delta < 60L * 60 * 1000) {
                long minutes = delta / 60000L;
                relativeTime = minutes + "分钟前";
            } else if (delta >= 60L * 60 * 1000 && delta < 24L * 60 * 60 * 1000) {
                long hours = delta / 3600000L;
                relativeTime = hours + "小时前";
            } else if (delta >= 24L * 60 * 60 * 1000 && delta < 30L * 24 * 60 * 60 * 1000) {
                long days = delta / 86400000L;
                relativeTime = days + "天前";
            } else {
                relativeTime = new SimpleDateFormat("MM-dd HH:mm").format(date).toString();
            }
        }
        return relativeTime;
    }
    
	/**
	 * Produces mm:ss:xx, where xx is the leftover milliseconds divided by 10. So 65,430 ms gives
	 * 01:05:43, and hours are dropped as in formatElapsed.
	 */
	public static String formatElapsedWithTenths(long elapsedTime) {
		StringBuffer sb = new StringBuffer();
		int hour = (int) (elapsedTime / (60 * 60 * 1000.0));
		int minute = (int) (elapsedTime / (60 * 1000.0) - hour * 60);
		String mStr = new StringBuilder(String.valueOf(minute)).toString();
		if (mStr.length() == 1) {
			sb.append("0").append(minute);
		} else {
			sb.append(minute);
		}
		sb.append(":");

		int ss = (int) (elapsedTime / 1000.0 - hour * 60 * 60 - minute * 60);
		String sStr = new StringBuilder(String.valueOf(ss)).toString();
		if (sStr.length() == 1) {
			sb.append("0").append(ss);
		} else {
			sb.append(ss);
		}
		sb.append(":");
		int fen = (int) (elapsedTime - hour * 60 * 60 * 1000 - minute * 60 * 1000 - ss * 1000) / 10;
		String fenStr = new StringBuilder(String.valueOf(fen)).toString();
		if (fenStr.length() == 1) {
			sb.append("0").append(fen);
		} else {
			sb.append(fen);
		}
		return sb.toString();
	}

	/**
	 * 
	 * @param elapsedTime
	 *            时长
	 * @return
	 */
	public static String formatMinutesAndSeconds(long elapsedTime) {
		StringBuffer sb = new StringBuffer();
		int hour = (int) (elapsedTime / (60 * 60 * 1000.0));
		int minute = (int) (elapsedTime / (60 * 1000.0) - hour * 60);
		// Minutes appear only when nonzero, and seconds are not padded: 125,000 ms gives 2'5'' and
		// 5,000 ms gives 5''.
		if (minute != 0) {
			sb.append(minute).append("\'");
		}
		int ss = (int) (elapsedTime / 1000.0 - hour * 60 * 60 - minute * 60);
		sb.append(ss).append("\'\'");

		return sb.toString();
	}

	public static String formatOrdinalDay(long timeStamp) {
		String ordinalDate = null;
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(timeStamp);
		int weekDay = cal.get(Calendar.DAY_OF_MONTH);
		// The value switched on is the day of the month in local time. Days 11, 12 and 13 reach
		// the default and give 11th, while 21 gives 21st.
		switch (weekDay) {
		case 1:
		case 21:
		case 31:
			ordinalDate = new StringBuilder(String.valueOf(weekDay)).append("st").toString();
			break;
		case 2:
		case 22:
			ordinalDate = new StringBuilder(String.valueOf(weekDay)).append("nd").toString();
			break;

		case 3:
		case 23:
			ordinalDate = new StringBuilder(String.valueOf(weekDay)).append("rd").toString();
			break;
		default:
			ordinalDate = new StringBuilder(String.valueOf(weekDay)).append("th").toString();
			break;
		}
		return ordinalDate;
	}

	public static String formatRelative(long timeStamp) {
		// Wraps the raw millisecond timestamp in a Date so the relative-time rules above apply to
		// it.
		return formatRelativeTime(new Date(timeStamp), null);
	}
}
