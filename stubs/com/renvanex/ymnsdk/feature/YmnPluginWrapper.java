/*
 * Stand-in for the maker's plug-in host (com.renvanex.ymnsdk, not served): the base of every plug-in.
 * It keeps the game's Activity from onInit, hands results and property look-ups to YmnSdk, and takes
 * the lifecycle calls the host forwards.
 */
package com.renvanex.ymnsdk.feature;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.renvanex.ymnsdk.YmnSdk;

import java.util.Map;

public abstract class YmnPluginWrapper {

	private Context context;

	public abstract String getPluginId();

	public abstract String getPluginName();

	public abstract int getPluginVersion();

	public abstract String getSdkVersion();

	public void onInit(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

	public Activity getActivity() {
		return context instanceof Activity ? (Activity) context : null;
	}

	public void sendResult(int code, String msg) {
		YmnSdk.sendResult(this, code, msg);
	}

	public String getPropertie(String key) {
		return YmnSdk.getPropertie(key);
	}

	public void tryRunOnUiThreadOrJustRun(Runnable runnable) {
		if (context instanceof Activity) {
			((Activity) context).runOnUiThread(runnable);
		} else {
			runnable.run();
		}
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onNewIntent(Intent intent) {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void onLogin(Map<String, String> userInfo) {
	}
}
