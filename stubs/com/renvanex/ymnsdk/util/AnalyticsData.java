/*
 * Stand-in for the maker's plug-in host (com.renvanex.ymnsdk, not served): its analytics, here a log
 * line per event.
 */
package com.renvanex.ymnsdk.util;

import android.util.Log;

import com.renvanex.ymnsdk.feature.YmnPluginWrapper;

public class AnalyticsData {

	public static void loginThirdEvent(YmnPluginWrapper plugin) {
		Log.i("AnalyticsData", "third-party login through " + plugin.getPluginName());
	}
}
