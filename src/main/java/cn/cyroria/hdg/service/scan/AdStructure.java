package cn.cyroria.hdg.service.scan;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * BLE 广播数据中的一个 AD 结构（长度、类型、数据）.
 * 
 */
public class AdStructure {

	private final int type;
	private final byte[] data;

	AdStructure(int type, byte[] data) {
		this.type = type;
		this.data = data;
	}

	/**
	 * 把扫描到的广播数据拆成 AD 结构；长度为 0 处结束
	 */
	public static List<AdStructure> parse(byte[] scanRecord) {
		List<AdStructure> list = new ArrayList<AdStructure>();
		if (scanRecord == null) {
			return list;
		}
		int i = 0;
		while (i < scanRecord.length) {
			int len = scanRecord[i] & 0xFF;
			if (len == 0 || i + 1 + len > scanRecord.length) {
				break;
			}
			list.add(new AdStructure(scanRecord[i + 1] & 0xFF,
					Arrays.copyOfRange(scanRecord, i + 2, i + 1 + len)));
			i += len + 1;
		}
		return list;
	}

	public int getType() {
		return type;
	}

	public static byte[] getPayload(AdStructure structure) {
		return structure.data;
	}

	/**
	 * 完整设备名（类型 0x09）
	 */
	public static String getName(AdStructure structure) {
		try {
			return new String(structure.data, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return null;
		}
	}
}
