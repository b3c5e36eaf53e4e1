/*
 * stop() and isRunning() may be used from other threads: stopped is checked before every read, and
 * running stays true until start() has returned.
 */
package com.renvanex.sdk.update.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the patch at url into patchFile; start() blocks until the download ends, was stopped
 * or failed, and reports to the callback.
 */
public class PatchDownloader {

	private final String url;
	private final File patchFile;
	private final DownloadCallback callback;
	private volatile boolean running = false;
	private volatile boolean stopped = false;

	public PatchDownloader(String url, File patchFile, DownloadCallback callback) {
		this.url = url;
		this.patchFile = patchFile;
		this.callback = callback;
	}

	public String getUrl() {
		return url;
	}

	public File getPatchFile() {
		return patchFile;
	}

	public boolean isRunning() {
		return running;
	}

	public void stop() {
		stopped = true;
	}

	public void start() {
		running = true;
		// start clears stopped, so a stop() issued before start has no effect.
		stopped = false;
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				callback.onError(connection.getResponseCode(), connection.getResponseMessage());
				return;
			}
			// getContentLength gives -1 when the server sends no length, so total can be -1 in
			// progress reports.
			int total = connection.getContentLength();
			int current = 0;
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(patchFile);
			try {
				byte[] buffer = new byte[8192];
				// Progress is cumulative per chunk, e.g. 8192, 16384, 20000 for a 20000-byte body
				// when each read fills the buffer; a stop takes effect after the current read
				// returns.
				for (int n; !stopped && (n = in.read(buffer)) > 0; ) {
					out.write(buffer, 0, n);
					current += n;
					callback.onDownloadProgress(current, total);
				}
			} finally {
				out.close();
				in.close();
			}
			// A stopped download reports error -1 with message stopped, and the partial file stays
			// at patchFile.
			if (stopped) {
				callback.onError(-1, "stopped");
			} else {
				callback.onSuccess();
			}
		} catch (IOException e) {
			// Connection and stream failures arrive as code -1 with the exception text.
			callback.onError(-1, e.toString());
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
			running = false;
		}
	}
}
