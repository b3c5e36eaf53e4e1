/*
 * A download callback for UpdateService. Progress and errors are only logged. On success, the
 * patch in the downloader is applied to build the new APK at ApkUtils.getApkFilePath. A result
 * already stored as 1 for the same download URL in "HadPatchFile" skips this step. Each fresh
 * applyPatch result is stored under that URL.
 */
package com.renvanex.sdk.update.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.renvanex.sdk.update.apkpath.ApkUtils;

final class DownloadListener implements com.renvanex.sdk.update.download.DownloadCallback {
	final UpdateService service;
	
	DownloadListener(UpdateService service) {
		this.service = service;
	}
	
	public final void onDownloadProgress(int current, int total) {
		Log.i("UpdateService", "DownLoad Size = " + current + "/" + total);
	}
	
	public final void onError(int errCode, String msg) {
		Log.i("UpdateService", "onError errCode = " + errCode + " msg = "+ msg);
	}
	
	public final void onSuccess() {
		
		Log.i("UpdateService", "onSuccess");
		int hadPatch = 1;

		if((service.downloader != null) && (service.downloader.getPatchFile() != null)) {
			// 根据下载地址判断是否之前已经合并过
			SharedPreferences hashSP = service.getApplicationContext().getSharedPreferences("HadPatchFile", Context.MODE_PRIVATE);
			// The default -4 means the patch was never attempted for this URL. Only a stored 1
			// prevents a new attempt, so the earlier failure codes -1, -2 and -3 are retried.
			hadPatch = hashSP.getInt(service.downloader.getUrl(), -4);
			Log.i("UpdateService", " hadpatch = " + hadPatch);
				
			if (hadPatch != 1) {
				hadPatch = ApkUtils.applyPatch(
						service.getApplicationContext(), 
						ApkUtils.getApkFilePath(service.getApplicationContext()), 
						service.downloader.getPatchFile().getAbsolutePath());
				
				// 将合成的状态写入SharedPreferences
				SharedPreferences.Editor hashEditor = hashSP.edit();
				hashEditor.putInt(service.downloader.getUrl(), hadPatch);
				hashEditor.commit();
			}
		} else {
			hadPatch = -2;
		}
		
		// Clearing the downloader makes the next startUrlDownload start a fresh PatchDownloadTask
		// instead of resuming, even for the same URL.
		service.downloader = null;
	}
}
