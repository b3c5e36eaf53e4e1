/*
 * Two standalone helpers: one scans the network interfaces for an IPv4 address, the other hashes
 * text to lowercase hex MD5.
 */
package com.renvanex.open.util;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.util.Collections;

public class SystemUtil {

	/**
	 * The first IPv4 address of the device that is not a loopback one, or null.
	 */
	public static String getIpAddress() {
		try {
			for(NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for(InetAddress address : Collections.list(ni.getInetAddresses())) {
					if(!address.isLoopbackAddress() && address instanceof Inet4Address) {
						// Interfaces and addresses are taken in the order the system lists them,
						// so with several active networks the first match wins.
						return address.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			// Any error while listing interfaces is logged, and the method then returns null.
			e.printStackTrace();
		}
		return null;
	}

	public static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for(byte b : digest) {
				// Masking with 0xff and %02x gives two lowercase digits per byte, so byte -1
				// becomes "ff" and 10 becomes "0a", making 32 characters for the 16-byte digest.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			// Checked failures come back as an unchecked exception.
			throw new RuntimeException(e);
		}
	}
}
