/*
 * Creates the service's downloader for url, writing to update.patch in the service cache
 * directory, then sends message 15 to the service handler; assigning first lets the handler find
 * it.
 */
package com.renvanex.sdk.update.service;

import java.io.File;

final class PatchDownloadTask implements Runnable {
	final UpdateService service;
	private final String url;
	
	PatchDownloadTask(UpdateService service, String url) {
		this.service = service;
		this.url = url;
	}
	
	public final void run() {
		service.downloader = new com.renvanex.sdk.update.download.PatchDownloader(
				url, new File(service.getCacheDir(), "update.patch"), service.downloadListener);
		service.handler.sendEmptyMessage(15);
	}
}
