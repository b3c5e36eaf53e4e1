/*
 * A handler that turns worker-thread messages into service calls on its own thread. Message 13
 * carries "downloadURL" from UrlFetchTask and starts that download unless downloading is set.
 * Message 15 clears downloadPending and then starts the download.
 */
package com.renvanex.sdk.update.service;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

final class UpdateHandler extends Handler {
	final UpdateService service;
	
	UpdateHandler(UpdateService service) {
		super();
		this.service = service;
	}
	
	public final void handleMessage(Message msg) {
		switch (msg.what) {
			case 13: {
				Bundle bundle = msg.getData();
				String fullURL = bundle.getString("downloadURL");
				if (service.downloading == false) {
					service.startUrlDownload(fullURL);
				}
				break;
			}
			case 15: {
				Log.i("UpdateService", "handleMessage  startDownload");
				// The pending flag is cleared first, because while it is set startUrlDownload
				// ignores new URLs.
				service.downloadPending = false;
				service.startDownload();
				break;
			}
		}
	}
}
