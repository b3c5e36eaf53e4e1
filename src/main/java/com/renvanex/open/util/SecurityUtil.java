/*
 * Reversible byte mixing keyed by MIX_KEY, plus a signing call passed straight to
 * PlayerHelper.getSign.
 */
package com.renvanex.open.util;

import com.renvanex.open.account.support.PlayerHelper;

import java.util.TreeMap;

public class SecurityUtil {

	private static final byte[] MIX_KEY = "renvanex".getBytes();

	/**
	 * Changes the bytes in place; resolveByte restores them.
	 */
	public static void mixByte(byte[] bytes) {
		for(int i = 0; i < bytes.length; i++) {
			// Each byte gets the key byte at index i modulo the key length added, wrapping on
			// overflow (0x7F + 0x01 gives 0x80); resolveByte subtracts the same byte.
			bytes[i] = (byte) (bytes[i] + MIX_KEY[i % MIX_KEY.length]);
		}
	}

	public static void resolveByte(byte[] bytes) {
		for(int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) (bytes[i] - MIX_KEY[i % MIX_KEY.length]);
		}
	}

	public static String getSign(TreeMap<String, String> map, String key) {
		return PlayerHelper.getSign(map, key);
	}
}
