/*
 * Derives the device UUID from ANDROID_ID at construction and falls back to a random UUID when the
 * id is null or empty.
 */
package cn.cyroria.hdg.util;

import android.content.Context;
import android.provider.Settings;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

/**
 * 设备唯一标识：由 ANDROID_ID 得出，取不到时随机生成.
 * 
 */
public class DeviceUuidFactory {

	private final UUID uuid;

	public DeviceUuidFactory(Context context) {
		String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		UUID id;
		try {
			// A name-based UUID gives the same value for the same ANDROID_ID, while a random
			// fallback differs for each factory built.
			id = androidId == null || androidId.length() == 0 ? UUID.randomUUID()
					: UUID.nameUUIDFromBytes(androidId.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			id = UUID.randomUUID();
		}
		uuid = id;
	}

	public UUID getDeviceUuid() {
		return uuid;
	}
}
