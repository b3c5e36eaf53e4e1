/*
 * A receiver that UpdateService registers for screen on/off and connectivity changes. A screen
 * change, or a connectivity change while Wi-Fi is connected, starts an update check on a new
 * thread using service.checkUrl. A connectivity change without Wi-Fi stops any download.
 */
package com.renvanex.sdk.update.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.util.Log;

final class NetworkReceiver extends BroadcastReceiver 
{
	final UpdateService service;
	
	NetworkReceiver(UpdateService service) 
	{
		super();
		this.service = service;
	}
	
	public final void onReceive(Context context, Intent intent) 
	{
		String action = intent.getAction();
		if(action.equals(Intent.ACTION_SCREEN_OFF)||(action.equals(Intent.ACTION_SCREEN_ON)))
		{
			// 屏幕状态改变广播
			Log.i("UpdateService", "屏幕加解锁广播...");
 			Log.i("UpdateService", "URL = " + service.checkUrl);

			if (service.checkUrl != null && service.checkUrl.length() > 0) {
				final String url = service.checkUrl;
				new Thread(new UrlFetchTask(service, url)).start();
			}
		}
		else if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION))
		{
			// 网络改变广播
			
			Log.i("UpdateService", "网络状态改变广播...");
			
			// Connectivity broadcasts come for any network. Only Wi-Fi state is tested here, so a
			// mobile-network change while Wi-Fi is up also triggers a check.
			if (!service.isWifiConnected()) {
				// 如果网络不连接，则停止下载
				Log.i("UpdateService", "wifi断开...");
				service.stopDownload();
			} else {
				Log.i("UpdateService", "wifi连上...");
	 			Log.i("UpdateService", "URL = " + service.checkUrl);

				if (service.checkUrl != null && service.checkUrl.length() > 0) {
					final String url = service.checkUrl;
					new Thread(new UrlFetchTask(service, url)).start();
				}
			}
		}
	}
}
