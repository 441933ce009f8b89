/*
 * Pins down ByteUtils' byte conversions and DateFormatUtil's relative time text against fixed
 * inputs.
 */
package cn.cyroria.hdg.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Little-endian byte rules and relative times. */
public class UtilRulesTest {

	@Test
	public void bytesAreLittleEndian() {
		// Little-endian: the first byte is lowest, so {1, 2} is 1 + 2*256 = 513; 0xA5 and 0xE1
		// count as unsigned, giving 0xE1A5 with no sign spread.
		assertEquals(513, ByteUtils.bytesToInt(new byte[] {1, 2}));
		assertEquals(0xe1a5, ByteUtils.bytesToInt(new byte[] {(byte) 0xA5, (byte) 0xE1}));
		// Four 0xFF bytes read as -1, and the fifth byte does not change the result.
		assertEquals(-1, ByteUtils.bytesToInt(new byte[] {-1, -1, -1, -1, 9}));
		assertEquals(1450000000000L, ByteUtils.bytesToLong(new byte[] {0, 0x24, (byte) 0xBC, (byte) 0x9A, 0x51, 0x01}));
		// Lower-case hex, two digits per byte, with a leading zero kept.
		assertEquals("0aff", ByteUtils.bytesToHex(new byte[] {0x0A, (byte) 0xFF}));
		// An empty array gives null, not an empty string.
		assertNull(ByteUtils.bytesToHex(new byte[0]));
	}

	private static String ago(long ms) {
		return DateFormatUtil.formatRelative(System.currentTimeMillis() - ms);
	}

	@Test
	public void relativeTimes() {
		long min = 60000L, hour = 60 * min, day = 24 * hour;
		assertEquals("刚刚", ago(30000));
		assertEquals("5分钟前", ago(5 * min + 1000));
		assertEquals("3小时前", ago(3 * hour + min));
		assertEquals("2天前", ago(2 * day + hour));
		assertEquals("25天前", ago(25 * day + hour));
		// At 40 days the text falls back to a month-day and time stamp in the default time zone.
		long old = System.currentTimeMillis() - 40 * day;
		assertEquals(new SimpleDateFormat("MM-dd HH:mm").format(new Date(old)), DateFormatUtil.formatRelative(old));
	}
}
