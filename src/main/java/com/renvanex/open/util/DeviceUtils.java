/*
 * Wraps a few Android system queries as static calls; none keeps state, and each reads the system
 * afresh on every call.
 */
package com.renvanex.open.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class DeviceUtils {

	public static void hideKeyboard(View v) {
		// A null view is ignored, so callers may pass a focus view that might be missing.
		if(v == null) {
			return;
		}
		InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// Flag 0 hides the keyboard however it was shown.
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

	public static String getDeviceId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static boolean isSdcardReady() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static String getSdcardPath() {
		// The trailing slash lets callers append a relative path directly, as ResourceUtil does.
		return Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
	}

	public static boolean isCmwapNet(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// False when there is no active network, when it is not mobile, or when its extra info is
		// not "cmwap" ignoring case.
		return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE && "cmwap".equalsIgnoreCase(info.getExtraInfo());
	}
}
