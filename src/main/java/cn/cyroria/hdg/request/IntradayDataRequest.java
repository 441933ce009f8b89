/*
 * Fetches daily price pairs and intraday records for one stock code and stores them locally. The
 * constructor asks the server only for data after the latest date already held in GuitarDataDao.
 * parseNetworkResponse then decodes a binary body made of a 4-byte header, a day block and an
 * intraday block. Each day row is written to GuitarDataDao, and the intraday records are collected
 * into a CyroRiaDataIntraday saved under today's date. The Boolean result is true when parsing
 * finishes and false when the request is cancelled part-way.
 */
package cn.cyroria.hdg.request;

import android.content.Context;

import cn.cyroria.hdg.bean.CyroRiaData;
import cn.cyroria.hdg.bean.CyroRiaDataIntraday;
import cn.cyroria.hdg.db.dao.GuitarDataDao;
import cn.cyroria.hdg.util.ByteUtils;
import cn.cyroria.hdg.util.DateFormatUtil;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IntradayDataRequest extends ApiRequest<Boolean> {
	
	private String stockCode;
	private Context appContext;

	public IntradayDataRequest(Context appContext, String stockCode,
			ListenerHolder<Boolean> holder) {
		super(14, holder.getListener(), holder.getErrorListener());
		this.stockCode = stockCode;

		Map<String, String> params = new HashMap<String, String>();
		// Sending the newest stored date as "l" lets the server return only newer rows. This uses
		// the constructor parameter because the appContext field is assigned only at the end of
		// the constructor.
		long latestDate = GuitarDataDao.getInstance(appContext).getLatestDate(this.stockCode);
        params.put("l", latestDate + "");
        params.put("u", stockCode);
        
        setBody(params);
        
        this.appContext = appContext;
	}

	@Override
	protected Response<Boolean> parseNetworkResponse(NetworkResponse response) {
		try {
			byte[] content = response.data;
			// A body of four bytes or fewer holds no records, so nothing is stored and the result
			// is still true.
			if(content.length > 4){
				// header: day record count minus one and intraday record count, two bytes each
				int dayDataCount = ByteUtils.bytesToInt(Arrays.copyOfRange(content, 0, 2)) + 1;
				// One 4-byte slot holds the start date and every other slot holds a price pair. A
				// header value of 2 gives dayDataCount 3 and a 12-byte block, with the date at 0-3
				// and pairs at 4-7 and 8-11.
				int dayBlockLength = dayDataCount * 4;
				int intradayCount = ByteUtils.bytesToInt(Arrays.copyOfRange(content, 2, 4));
				int intradayBlockLength = intradayCount * 10;
				
				if(dayDataCount > 0){
					// Arrays.copyOfRange pads with zeros when the body is shorter than the header
					// declares, so a short body does not throw at this point.
					byte[] dayBlock = Arrays.copyOfRange(content, 4,dayBlockLength + 4);
					int year = ByteUtils.bytesToInt(new byte[] { dayBlock[0], dayBlock[1] });
					int month = dayBlock[2] & 0xFF;
					int day = dayBlock[3] & 0xFF;
					
					// This is midnight of the start date in the default time zone. The stored
					// month is 1-based and is shifted to Calendar's 0-based month.
					long timeInMillis = new GregorianCalendar(year, month - 1, day, 0, 0, 0).getTimeInMillis();
					int index = 4;
					
					while (index < dayBlockLength) {
						// Cancellation returns false at once, and any rows already passed to
						// replaceData stay stored.
						if(isCanceled()){
							return Response.success(false, HttpHeaderParser.parseCacheHeaders(response));
						}
						
						int startPrice = ByteUtils.bytesToInt(new byte[] { dayBlock[index], dayBlock[index + 1] });
						int endPrice = ByteUtils.bytesToInt(new byte[] { dayBlock[index + 2], dayBlock[index + 3] });
						GuitarDataDao.getInstance(appContext).replaceData(stockCode, timeInMillis, startPrice,
								endPrice);
						index += 4;
						// Each pair is dated 86,400,000 ms (24 hours) after the previous one, so
						// the pairs at 4-7 and 8-11 fall on the start day and the day after.
						timeInMillis += 86400000;
					}
				}
				
				List<CyroRiaData> intraday = new ArrayList<CyroRiaData>();
				int totalCount = 0;
				if(intradayCount > 0){
					// The intraday block starts right after the day block. Each record takes 10
					// bytes: an 8-byte timestamp followed by a 2-byte count.
					byte[] intradayBlock = Arrays.copyOfRange(content, dayBlockLength + 4,intradayBlockLength + dayBlockLength + 4);
					int index = 0;
					while(index < intradayBlockLength){
						if(isCanceled()){
							return Response.success(false, HttpHeaderParser.parseCacheHeaders(response));
						}
						
						long timestamp = ByteUtils.bytesToLong(Arrays.copyOfRange(intradayBlock, index, index + 8));
						long count =  ByteUtils.bytesToInt(Arrays.copyOfRange(intradayBlock, index + 8, index + 10));
						intraday.add(new CyroRiaData(timestamp, count));
						index = index + 10;
						// The sum of all counts becomes the saved duration; for example, counts 30
						// and 45 give 75.
						totalCount += count;
					}
				}
				
				CyroRiaDataIntraday intradayData = new CyroRiaDataIntraday();
				// The date stamped here is today's local date at parse time, not a date taken from
				// the response.
				intradayData.setDate(DateFormatUtil.formatDate(System.currentTimeMillis(), "yyyy.MM.dd"));
				intradayData.setIntradayDatas(intraday);
				intradayData.setDuration(totalCount);
				CyroRiaDataIntraday.saveIntradayData(appContext, intradayData);
			}
			
			return Response.success(true, HttpHeaderParser.parseCacheHeaders(response));
		} catch (Exception e) {
			return Response.error(new ParseError(e));
		}
	}
}
