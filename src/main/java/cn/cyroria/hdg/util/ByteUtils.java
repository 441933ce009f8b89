/*
 * Converts byte arrays to numbers and to hex text. The number conversions read little-endian, with
 * the first byte lowest.
 */
package cn.cyroria.hdg.util;

/**
 * 字节数组操作.
 * 
 */
public class ByteUtils {

	private static String HEX_DIGITS = "0123456789ABCDEF";

	/**
	 * 由字节数组向整型变换
	 * 
	 * @param bb
	 * @return
	 */
	public static int bytesToInt(byte[] bb) {
		// Input shorter than 4 bytes is zero-padded, and longer input is cut to its first 4. So
		// {0x01, 0x02} gives 0x0201, which is 513.
		byte[] b = new byte[4];
		for (int i = 0, j = 0; i < b.length; i++, j++) {
			if (j < bb.length) {
				b[i] = bb[j];
			} else {
				b[i] = 0;
			}
		}

		int i = (b[3] & 0xFF) << 24;
		i = i + ((b[2] & 0xFF) << 16);
		i = i + ((b[1] & 0xFF) << 8);
		i = i + (b[0] & 0xFF);
		return i;
	}

	/**
	 * 由字节数组向长整型变换
	 * 
	 * @param bb
	 * @return
	 */
	public static long bytesToLong(byte[] bb) {
		// Input is padded or cut to 8 bytes in the same way as bytesToInt.
		byte[] b = new byte[8];
		for (int i = 0, j = 0; i < b.length; i++, j++) {
			if (j < bb.length) {
				b[i] = bb[j];
			} else {
				b[i] = 0;
			}
		}

		long i = (((long) b[7] & 0xFF) << 56);
		i = i + (((long) b[6] & 0xFF) << 48);
		i = i + (((long) b[5] & 0xFF) << 40);
		i = i + (((long) b[4] & 0xFF) << 32);

		i = i + (((long) b[3] & 0xFF) << 24);
		i = i + (((long) b[2] & 0xFF) << 16);
		i = i + (((long) b[1] & 0xFF) << 8);
		i = i + ((long) b[0] & 0xFF);
		return i;
	}

	// 将字节数组变换成十六进制字符串
	public static String bytesToHex(byte[] data) {
		StringBuilder sb = new StringBuilder("");
		// Null and empty input both return null. Each byte gives two lowercase digits, so {0x0F,
		// 0xA0} becomes 0fa0.
		if (data == null) {
			return null;
		}

		int len = data.length;
		if (len > 0) {
			for (int i = 0; i < len; i++) {
				String hex = Integer.toHexString(data[i] & 0xFF);
				if (hex.length() < 2) {
					sb.append(0);
				}
				sb.append(hex);
			}
		} else {
			return null;
		}
		return sb.toString();
	}
}
