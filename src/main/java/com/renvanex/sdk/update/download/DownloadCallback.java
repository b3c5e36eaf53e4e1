/*
 * Progress, failure and success notices from PatchDownloader, called on its downloading thread.
 */
package com.renvanex.sdk.update.download;

public interface DownloadCallback {

	void onDownloadProgress(int current, int total);

	void onError(int errCode, String msg);

	void onSuccess();
}
