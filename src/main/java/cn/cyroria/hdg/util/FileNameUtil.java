/*
 * Digests strings with MD5 and passes the digest bytes to ByteUtils.bytesToHex; both public
 * methods share that path.
 */
package cn.cyroria.hdg.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 文件名与摘要工具类.
 * 
 */
public class FileNameUtil {

	/**
	 * 缓存键或 URL 转为私有文件名（MD5 十六进制）
	 */
	public static String toFileName(String key) {
		return md5(key);
	}

	/**
	 * 密码摘要（MD5 十六进制），明文不离开设备
	 */
	public static String encrypt(String text) {
		return md5(text);
	}

	private static String md5(String text) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			// String.valueOf turns a null input into "null", so null hashes like that text instead
			// of throwing.
			return ByteUtils.bytesToHex(digest.digest(String.valueOf(text).getBytes("UTF-8")));
		} catch (NoSuchAlgorithmException e) {
			// MD5 and UTF-8 are required on every Java platform, so these wrapped exceptions are
			// not expected.
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
