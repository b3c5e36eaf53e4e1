/*
 * Stand-in for the maker's platform facade over the plug-in host (com.renvanex.platform, not served):
 * starts the host with the game's Activity and reads its properties.
 */
package com.renvanex.platform;

import android.app.Activity;

import com.renvanex.ymnsdk.YmnSdk;

public class PlatformSdk {

	private static final PlatformSdk instance = new PlatformSdk();

	public static PlatformSdk getInstance() {
		return instance;
	}

	public static void setListener(PlatformSdkListener listener) {
		YmnSdk.setListener(listener);
	}

	public void init(Activity activity) {
		YmnSdk.init(activity);
	}

	public static String getPropertie(String key) {
		return YmnSdk.getPropertie(key);
	}
}
