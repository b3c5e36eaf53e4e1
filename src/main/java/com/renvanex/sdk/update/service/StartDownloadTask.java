/*
 * Runs the prepared downloader's blocking start() on this task's thread, with service.downloading
 * true while it runs.
 */
package com.renvanex.sdk.update.service;

final class StartDownloadTask implements Runnable {
	final UpdateService service;
	
	StartDownloadTask(UpdateService service) {
		this.service = service;
	}
	
	public final void run() {
		com.renvanex.sdk.update.download.PatchDownloader downloader = service.downloader;
		service.downloading = true;
		downloader.start();
		service.downloading = false;
	}
}
