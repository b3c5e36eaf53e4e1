/*
 * Stand-in for the maker's plug-in host (com.renvanex.ymnsdk, not served): its log.
 */
package com.renvanex.ymnsdk.util;

import android.util.Log;

public class Logger {

	public static void e(String msg) {
		Log.e("YmnSdk", msg);
	}
}
