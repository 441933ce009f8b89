/*
 * Feeds hand-made bodies to the request classes' parseNetworkResponse and checks the result or
 * ParseError each gives. The bodies cover JSON objects and lists, single bytes, a two-byte int, a
 * boolean byte and empty bodies, plus a version check that also stores the reply in preferences.
 * The last test reads a request body back with DataInputStream to check its frame field by field.
 * No request is sent; each test calls the parsing or body method directly.
 */
package cn.cyroria.hdg.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.cyroria.hdg.IApplication;
import cn.cyroria.hdg.bean.PlanInfoBean;
import cn.cyroria.hdg.bean.UserInfoBean;
import cn.cyroria.hdg.bean.VersionInfo;
import cn.cyroria.hdg.bean.ZonePoseItem;
import cn.cyroria.hdg.util.PreferenceUtil;

import com.alibaba.fastjson.JSON;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

/** Each reply form the request classes parse, and the request frame the native Encrypt writes. */
@RunWith(RobolectricTestRunner.class)
public class ReplyParseTest {

	private static NetworkResponse reply(byte[] body) {
		return new NetworkResponse(body);
	}

	private static NetworkResponse reply(String body) {
		return reply(body.getBytes(StandardCharsets.UTF_8));
	}

	@Test
	public void jsonObject() {
		Response<UserInfoBean> r = new UserInfoUpdateRequest(new ListenerHolder<UserInfoBean>())
				.parseNetworkResponse(reply("{\"k\":\"key1\",\"n\":\"小明\",\"g\":1}"));
		assertEquals("key1", r.result.getK());
		assertEquals("小明", r.result.getN());
		assertTrue(new UserInfoUpdateRequest(new ListenerHolder<UserInfoBean>())
				.parseNetworkResponse(reply("{not json")).error instanceof ParseError);
	}

	@Test
	public void versionCheckKeepsOnlyNewerVersions() {
		VersionCheckRequest check = new VersionCheckRequest(RuntimeEnvironment.getApplication(), new ListenerHolder<VersionInfo>());
		// A reply with i = 5 is kept: it comes back as the result and is also stored under
		// VER_INFO.
		VersionInfo info = check.parseNetworkResponse(reply("{\"i\":5,\"e\":\"新版本\"}")).result;
		assertEquals(5, info.getVerCode());
		assertEquals("新版本", info.getVerName());
		assertEquals(5, JSON.parseObject(PreferenceUtil.getString(RuntimeEnvironment.getApplication(), "VER_INFO", null),
				VersionInfo.class).getVerCode());
		// A reply with i = 1 gives a null result and leaves VER_INFO empty, so the earlier stored
		// reply does not linger.
		assertNull(check.parseNetworkResponse(reply("{\"i\":1,\"e\":\"\"}")).result);
		assertNull(PreferenceUtil.getString(RuntimeEnvironment.getApplication(), "VER_INFO", null));
	}

	@Test
	public void jsonList() {
		Response<List<ZonePoseItem>> r = new ZonePoseListRequest(82, new ListenerHolder<List<ZonePoseItem>>())
				.parseNetworkResponse(reply("[{\"pk\":\"p1\",\"gc\":3},{\"pk\":\"p2\"}]"));
		assertEquals(2, r.result.size());
		assertEquals("p2", r.result.get(1).getPk());
	}

	@Test
	public void singleByteIntAndBoolean() {
		// Only the first byte counts: {1, 9} gives 1.
		assertEquals(Byte.valueOf((byte) 1), new ByteRequest(new ListenerHolder<Byte>())
				.parseNetworkResponse(reply(new byte[] {1, 9})).result);
		// The two bytes are read low byte first: {1, 2} is 1 + 2 × 256 = 513, which is 0x0201.
		assertEquals(Integer.valueOf(0x0201), new IntCodeRequest(34).parseNetworkResponse(reply(new byte[] {1, 2})).result);
		BooleanRequest flag = new BooleanRequest(new ListenerHolder<Boolean>());
		assertTrue(flag.parseNetworkResponse(reply(new byte[] {1})).result);
		assertFalse(flag.parseNetworkResponse(reply(new byte[] {0})).result);
		// True needs the body to be exactly the single byte 1, so {1, 1} gives false.
		assertFalse(flag.parseNetworkResponse(reply(new byte[] {1, 1})).result);
	}

	@Test
	public void emptyBodies() {
		// An empty body gives null for object replies, an empty list for list replies and a
		// ParseError for a byte reply.
		assertNull(new UserInfoUpdateRequest(new ListenerHolder<UserInfoBean>()).parseNetworkResponse(reply(new byte[0])).result);
		assertNull(new PlanInfoRequest(new ListenerHolder<PlanInfoBean>()).parseNetworkResponse(reply(new byte[0])).result);
		assertEquals(Collections.emptyList(), new ZonePoseListRequest(81, new ListenerHolder<List<ZonePoseItem>>())
				.parseNetworkResponse(reply(new byte[0])).result);
		assertTrue(new ByteRequest(new ListenerHolder<Byte>()).parseNetworkResponse(reply(new byte[0])).error instanceof ParseError);
	}

	private static String text(DataInputStream in) throws IOException {
		// Reads one length-prefixed field: a big-endian int byte count, then that many UTF-8
		// bytes.
		byte[] b = new byte[in.readInt()];
		in.readFully(b);
		return new String(b, StandardCharsets.UTF_8);
	}

	@Test
	public void requestFrame() throws Exception {
		ByteFlagRequest request = new ByteFlagRequest(new ListenerHolder<Byte>());
		request.setBody(Collections.singletonMap("k", "吉他"));
		long before = System.currentTimeMillis();
		// The frame read below is the version code, the int 24, then four length-prefixed strings:
		// token, send time, "ZY" and the body as JSON. Nothing follows them.
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(request.getBody()));
		assertEquals(IApplication.getVersionCode(), in.readInt());
		assertEquals(24, in.readInt());
		assertEquals(IApplication.getToken(), text(in));
		// The send time is written as decimal text, so it is parsed and checked against the time
		// taken just before getBody.
		assertTrue(Long.parseLong(text(in)) >= before);
		assertEquals("ZY", text(in));
		assertEquals("{\"k\":\"吉他\"}", text(in));
		// read returns -1 at the end of the stream, which shows the frame has no trailing bytes.
		assertEquals(-1, in.read());
		assertEquals("text/*; charset=UTF-8", request.getBodyContentType());
	}
}
