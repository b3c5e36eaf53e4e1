/*
 * A timer task whose every tick starts a new thread running UrlFetchTask for its fixed URL,
 * skipping null or empty URLs.
 */
package com.renvanex.sdk.update.service;

import android.util.Log;

import java.util.TimerTask;

final class CheckTimerTask extends TimerTask {
	
	private final String url;
	final UpdateService service;
	
	CheckTimerTask(UpdateService service, String url) {
		super();
		this.service = service;
		this.url = url;
	}
	
	public final void run() {
		
		Log.i("UpdateService", "URL = " + url);

		if (url != null && url.length() > 0) {
			new Thread(new UrlFetchTask(service, url)).start();
		}
	}
}
