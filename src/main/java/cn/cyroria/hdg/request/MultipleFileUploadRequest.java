/*
 * Uploads several files in one POST to a fixed upload endpoint and maps the server's returned
 * strings back onto the items by type. getBody builds a binary body: one count byte, then a 9-byte
 * header per handled item, then the payloads in the same order. Type 1 items are images that are
 * downscaled and re-encoded as JPEG; type 0x11 items are sent as raw file bytes. The reply is a
 * JSON array read by position, so its i-th entry belongs to items.get(i).
 */
package cn.cyroria.hdg.request;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.alibaba.fastjson.JSON;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MultipleFileUploadRequest extends Request {

	/**
	 * Held here because the base Request is used raw and keeps no typed success listener.
	 */
	private Response.Listener<Map<Integer, List<String>>> listener;
	private List<UploadItem> items;

	public MultipleFileUploadRequest(
			List<UploadItem> items,
			ListenerHolder<Map<Integer, List<String>>> listenerHolder) {
		super(1, "http://upload.service.example/MultipleFile.ashx",
				listenerHolder.getErrorListener());

		this.listener = listenerHolder.getListener();
		setShouldCache(false);
		this.items = items;
		
		
		// Uploads are never cached; the retry policy allows a 5000 ms timeout, one retry and a
		// backoff multiplier of 1.
		setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1f));
	}

	/**
	 * Returns null if the file is missing, if decodeFile returns null, or if it throws anything
	 * but OutOfMemoryError; on OutOfMemoryError it doubles the caller's inSampleSize (5, 10, 20…)
	 * and tries again.
	 */
	private Bitmap decodeBitmap(String path, BitmapFactory.Options options) {
		Bitmap bitmap = null;

		File f = new File(path);
		if (!f.exists()) {
			return null;
		}

		// on running out of memory, retry with a larger sample size
		while (bitmap == null) {
			try {
				bitmap = BitmapFactory.decodeFile(path, options);
				break;
			} catch (OutOfMemoryError ex) {
				options.inSampleSize *= 2;
			} catch (Exception ex) {
				break;
			}
		}

		return bitmap;
	}

	@Override
	protected Response<Map<Integer, List<String>>> parseNetworkResponse(NetworkResponse response) {
		Response<Map<Integer, List<String>>> result;
		try {
			Map<Integer, List<String>> urls = null;
			// An empty reply delivers a null map rather than an empty one.
			if (response.data.length > 0) {
				String jsonStr = new String(response.data, "UTF-8");

				urls = new HashMap<Integer, List<String>>();
				List<String> ids_ = JSON.parseArray(jsonStr, String.class);

				// Entries are matched by position, e.g. items of types 1, 0x11, 1 with reply
				// [a,b,c] give {1:[a,c], 17:[b]}.
				for (int i = 0; i < items.size(); i++) {
					UploadItem item = items.get(i);
					int type = item.getType();
					if (urls.get(item.getType()) == null) {
						urls.put(type, new ArrayList<String>());
					}
					urls.get(type).add(ids_.get(i));
				}
			}

			result = Response.success(urls, HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			result = Response.error(new ParseError(e));
		}

		return result;
	}

	protected void deliverResult(Map<Integer, List<String>> response) {
		listener.onResponse(response);
	}

	@Override
	protected void deliverResponse(Object response) {
		// The cast holds because parseNetworkResponse only builds this map type for success.
		deliverResult((Map<Integer, List<String>>) response);
	}

	@Override
	public byte[] getBody() throws AuthFailureError {
		// With no items the default Volley body is sent.
		if (items == null || items.size() == 0) {
			return super.getBody();
		}
		
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// The item count is written as a single byte ahead of the headers.
		byte len = (byte) items.size();		
		List<byte[]> bytes = new ArrayList<byte[]>();
		List<byte[]> fullHdrs = new ArrayList<byte[]>();
		for (UploadItem item : items) {
			if(item.getType() == 1) {				
				BitmapFactory.Options opt = new BitmapFactory.Options();
				opt.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(item.getPath(), opt);
				int opWidth = opt.outWidth;
				int opHeight = opt.outHeight;

				// The sample keeps the short side near 720 and the long side near 1080: 3000x4000
				// gives 3000/720+1=5 and 4000/1080+1=4, so 5; sides under 720 and 1080 give 1.
				int minOpWidth = Math.min(opWidth, opHeight);
				int maxOpWidth = Math.max(opWidth, opHeight);

				int ratio1 = minOpWidth / 720 + 1;
				int ratio2 = maxOpWidth / 1080 + 1;

				int sampleSize = Math.max(ratio1, ratio2);

				// The first decode only read the bounds; this one reads pixels at the chosen
				// sample size.
				opt.inJustDecodeBounds = false;
				opt.inSampleSize = sampleSize;

				Bitmap bitmap = decodeBitmap(item.getPath(), opt);

				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
				byte[] data = bos.toByteArray();
				bytes.add(data);
				
				int len_ = data.length;
				int ow_ = bitmap.getWidth();
				int oh_ = bitmap.getHeight();
				
				// Image header: type byte 0x01, JPEG length in 4 little-endian bytes, then width
				// and height in 2 little-endian bytes each, taken from the decoded bitmap rather
				// than the source file.
				byte[] bytesHdr = new byte[9];
				bytesHdr[0] = 0x01;
				bytesHdr[1] = (byte) (len_ & 0x00ff);
				bytesHdr[2] = (byte) ((len_ >> 8) & 0x00ff);
				bytesHdr[3] = (byte) ((len_ >> 16) & 0x00ff);
				bytesHdr[4] = (byte) ((len_ >> 24) & 0x00ff);
				bytesHdr[5] = (byte) (ow_ & 0x00ff);
				bytesHdr[6] = (byte) ((ow_ >> 8) & 0x00ff);
				bytesHdr[7] = (byte) (oh_ & 0x00ff);
				bytesHdr[8] = (byte) ((oh_ >> 8) & 0x00ff);
				
				fullHdrs.add(bytesHdr);
				
				// The JPEG bytes are already copied out, so the pixels can be released before the
				// next item is decoded.
				bitmap.recycle();
			} else if(item.getType() == 0x11) {
				File file;
				try {
					file = item.getFile();
					long fileLength = file.length();
					// Same 9-byte layout: type 0x11, file length in 4 little-endian bytes,
					// extraValue in 2 little-endian bytes, and the last two bytes left at zero.
					byte[] bytesHdr = new byte[9];
					bytesHdr[0] = 0x11;
					bytesHdr[1] = (byte) (fileLength & 0x00ff);
					bytesHdr[2] = (byte) ((fileLength >> 8) & 0x00ff);
					bytesHdr[3] = (byte) ((fileLength >> 16) & 0x00ff);
					bytesHdr[4] = (byte) ((fileLength >> 24) & 0x00ff);
					bytesHdr[5] = (byte) (item.getExtraValue() & 0x00ff);
					bytesHdr[6] = (byte) ((item.getExtraValue() >> 8) & 0x00ff);
					fullHdrs.add(bytesHdr);
					
					FileInputStream fis = new FileInputStream(file);
					ByteArrayOutputStream bos = new ByteArrayOutputStream();
					byte[] buf = new byte[1024];
					int read;
					while (true) {
						read = fis.read(buf);
						if (read == -1) {
							break;
						}
						bos.write(buf, 0, read);
					}
					bytes.add(bos.toByteArray());
					fis.close();
					bos.close();
				} catch (Exception e) {
					e.printStackTrace();
					// AuthFailureError is the only checked exception getBody may throw, so read
					// failures are wrapped in it to abort the request.
					throw new AuthFailureError("Unable to read upload file", e);
				}
				
			}
		}
		// Order is count byte, all headers, then all payloads, each list in item order.
		try {
			baos.write(len);
			for (byte[] hdr : fullHdrs) {
				baos.write(hdr);
			}
			for (byte[] data : bytes) {
				baos.write(data);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return baos.toByteArray();
	}
}
