/*
 * A service that checks an update URL on a timer and downloads a patch only over Wi-Fi.
 * onStartCommand reads "checkURL" and schedules CheckTimerTask. UrlFetchTask posts message 13 to
 * the handler, which calls startUrlDownload. That either resumes the cached downloader for the
 * same URL or starts PatchDownloadTask. DownloadListener applies the patch once a download
 * succeeds. The package-private fields are read and written directly by these helper classes.
 */
package com.renvanex.sdk.update.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import java.util.Timer;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;

@SuppressWarnings("deprecation")
public class UpdateService extends Service
{
	/**
	 * Cleared to null by DownloadListener after a successful download. startDownload acts only
	 * while it is set.
	 */
	com.renvanex.sdk.update.download.PatchDownloader downloader = null;
	String checkUrl = "";
	/**
	 * Written by UrlFetchTask on its worker thread.
	 */
	HttpResponse response = null;
	HttpEntity responseEntity = null;
	private Timer timer = null;
	/**
	 * UpdateHandler skips new downloads while this is true. This class only resets it in onUnbind.
	 */
	boolean downloading = false;
	/**
	 * True from the start of a PatchDownloadTask until message 15 clears it. startUrlDownload
	 * ignores new URLs while it is true.
	 */
	boolean downloadPending = false;
	
	// 定义更新处理函数
	Handler handler = new UpdateHandler(this);
	
	com.renvanex.sdk.update.download.DownloadCallback downloadListener = new DownloadListener(this);
	
	/**
	 * This looks at the Wi-Fi network specifically, not at whatever network is active.
	 */
	final boolean isWifiConnected() {
		ConnectivityManager connMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo activeInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		return activeInfo.isConnected();
	}
	
	public final void stopDownload() {
		if (downloader != null) {
			downloader.stop();
		}
	}
	

	// 网络连接
	private BroadcastReceiver networkReceiver = new NetworkReceiver(this);
	
	/**
	 * Does nothing without Wi-Fi or while a patch download is pending. A URL equal to the cached
	 * downloader's resumes it. Any other URL stops the current download and starts a new
	 * PatchDownloadTask.
	 */
	public final void startUrlDownload(String url) 
	{

		if (isWifiConnected()) 
		{
			if((this.downloadPending == false)) 
			{
				if(downloader != null && (url.equals(this.downloader.getUrl())))
				{
					// 如果当前的url跟被downloader缓存的url一致并且当前网络是wifi网络，则直接启动
					Log.i("UpdateService", "downloadPathFile  startDownload");
					startDownload();
				}
				else
				{
					Log.i("UpdateService", "downloadPathFile  stopDownload");
					
					stopDownload();
					
					// 下载补丁包
					downloadPending = true;
					new Thread(
							new PatchDownloadTask(this, url))
					.start();
				}
			}
		}
	}

	public final void startDownload() 
	{

		// Nothing starts if the downloader is already running, so repeated triggers don't start a
		// second download.
		if((downloader != null) && isWifiConnected() && !downloader.isRunning())
		{
			new Thread(
					new StartDownloadTask(this))
			.start();
		}
	}
	
	private final UpdateServiceBinder binder = new UpdateBinder(this);

	@Override
	public IBinder onBind(Intent intent) 
	{
		Log.i("UpdateService", "onBind");
		return binder;
	}

	@Override
	public void onCreate() 
	{
		
		Log.i("UpdateService", "onCreate");
		// 注册网络改变广播接收器
		IntentFilter networkFilter = new IntentFilter();
		networkFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		networkFilter.addAction(Intent.ACTION_SCREEN_OFF);
		networkFilter.addAction(Intent.ACTION_SCREEN_ON);
		
		if (networkReceiver != null) {
			// The receiver is registered in onCreate and removed in onDestroy, so it is active
			// only while the service exists.
			registerReceiver(networkReceiver, networkFilter);
		}

		super.onCreate();
	}

	@Override
	public void onDestroy() {
		
		Log.i("UpdateService", "onDestroy");
		// Failures while unregistering or cancelling the timer are ignored so that super.onDestroy
		// always runs.
		try {
			if (networkReceiver != null) {
				unregisterReceiver(networkReceiver);
			}
			
			if (timer != null) {
				timer.cancel();
				timer = null;
			}
		} catch (Exception e) {}
		
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// With START_REDELIVER_INTENT, a restarted service gets the same intent again, so checkURL
		// is restored.
		checkUrl = intent.getStringExtra("checkURL");

		final String url = checkUrl;		
		// Any earlier timer is cancelled, so repeated start commands never leave more than one
		// check schedule running.
		if (timer != null) {
			timer.cancel();
		}
		timer = new Timer();
		// The first check runs after 1000 ms, then every 1000*60*30 = 1,800,000 ms, which is 30
		// minutes.
		timer.schedule(new CheckTimerTask(this, url), 1000, 1000 * 60 * 30);
		
		return START_REDELIVER_INTENT;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		
		Log.i("UpdateService", "onUnbind");
		
		downloading = false;
		return super.onUnbind(intent);
	}

}
