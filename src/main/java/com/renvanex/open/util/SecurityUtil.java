package com.renvanex.open.util;

import java.util.Map;
import java.util.TreeMap;

public class SecurityUtil {

	private static final byte[] MIX_KEY = "renvanex".getBytes();

	/**
	 * Changes the bytes in place; resolveByte restores them.
	 */
	public static void mixByte(byte[] bytes) {
		for(int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) (bytes[i] + MIX_KEY[i % MIX_KEY.length]);
		}
	}

	public static void resolveByte(byte[] bytes) {
		for(int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) (bytes[i] - MIX_KEY[i % MIX_KEY.length]);
		}
	}

	/**
	 * md5 of "k1=v1&k2=v2&...&" + key, keys in the map's order.
	 */
	public static String getSign(TreeMap<String, String> map, String key) {
		StringBuilder sb = new StringBuilder();
		for(Map.Entry<String, String> entry : map.entrySet()) {
			sb.append(entry.getKey() + "=" + entry.getValue() + "&");
		}
		sb.append(key);
		return SystemUtil.md5(sb.toString());
	}
}
