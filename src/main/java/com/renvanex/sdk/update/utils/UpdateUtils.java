/*
 * Game-facing side of the self-update. init builds the check URL and subscribes to the
 * HadPatchFile preferences; checkUpdate starts UpdateService with that URL. Each patch result
 * later written there reaches the listener, and status 1 or an already waiting newer APK brings up
 * the install dialog. init must run before checkUpdate.
 */
package com.renvanex.sdk.update.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.renvanex.sdk.update.apkpath.ApkUtils;
import com.renvanex.sdk.update.service.UpdateService;

/**
 * The game's entry to the self-update: UpdateService checks the update server on Wi-Fi, downloads
 * the patch and applies it; the result it stores in HadPatchFile (by patch URL) is reported here,
 * and a newer APK that waits is offered for installing.
 */
public class UpdateUtils {

	private static final String CHECK_URL = "http://opensdk.example/v1/update/check";

	private final Context context;
	private final UpdateListener listener;
	private String checkUrl;

	// SharedPreferences keeps its listeners weakly
	private final SharedPreferences.OnSharedPreferenceChangeListener patchListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
		@Override
		public void onSharedPreferenceChanged(SharedPreferences sp, String url) {
			// The key is the patch URL; getInt returns -4 when the key was removed, so a removal
			// reaches the listener as status -4.
			int status = sp.getInt(url, -4);
			listener.onPatchApkStatus(url, status);
			if (status == 1) {
				showUpdateDialog();
			}
		}
	};

	public UpdateUtils(Context context, UpdateListener listener) {
		this.context = context;
		this.listener = listener;
	}

	public void init(int areaId, int gameId, int channelId, int debug) {
		// Example: areaId 1, gameId 2, channelId 3 append ?areaId=1&gameId=2&channelId=3 to
		// CHECK_URL.
		checkUrl = CHECK_URL + "?areaId=" + areaId + "&gameId=" + gameId + "&channelId=" + channelId;
		if (debug == 1) {
			Log.i("UpdateUtils", "checkURL = " + checkUrl);
		}
		// Only changes made after this registration are reported; results written before init
		// never reach the listener.
		context.getSharedPreferences("HadPatchFile", Context.MODE_PRIVATE).registerOnSharedPreferenceChangeListener(patchListener);
	}

	public void checkUpdate() {
		// Without init, checkUrl is null and the service receives a null checkURL extra.
		context.startService(new Intent(context, UpdateService.class).putExtra("checkURL", checkUrl));
		// Offers an APK that was already downloaded right away, without waiting for a new patch
		// result.
		showUpdateDialog();
	}

	private void showUpdateDialog() {
		final String apkPath = ApkUtils.getNewerApkPath(context);
		// No dialog when ApkUtils gives a null or empty path.
		if (TextUtils.isEmpty(apkPath)) {
			return;
		}
		// context must be able to show a dialog, such as an Activity; dismissing with Back calls
		// neither listener callback.
		new AlertDialog.Builder(context)
				.setTitle("发现新版本")
				.setMessage("新版本已下载完成，是否立即安装？")
				.setPositiveButton("安装", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The listener hears 0 before the installer is launched.
						listener.onButtonClick(0);
						ApkUtils.installApk(context, apkPath);
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.onButtonClick(1);
					}
				})
				.show();
	}
}
