/*
 * Declares the native method Encrypt, implemented in the guitar library that is loaded when the
 * class initializes.
 */
package cn.cyroria.hdg.util;

public class GuitarUtil
{
	public static native byte[] Encrypt(int encryptType, int requestType, String CHANNEL, String url, String deviceId, String secretId);

	static
	{
		System.loadLibrary("guitar");
	}
}
