/*
 * Sends blocking HTTP GET and POST requests and reports each outcome to an AutoLoginListener.
 * getHttpConnection builds every connection: it routes through an HTTP proxy from getProxy on a
 * cmwap network, applies fixed timeouts and a form-encoded content type, and adds any caller
 * headers. post and get read the whole body into memory and store the status, message and header
 * map in instance fields. They call onSuccess only for status 200; any other status, or an
 * IOException, goes to onFail. The fields hold only the most recent request's results.
 */
package com.renvanex.marketing.utils;

import android.content.Context;
import android.os.Build;

import com.renvanex.marketing.action.AutoLoginListener;
import com.renvanex.open.util.DeviceUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.SocketAddress;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class HttpHelper {
	private Context context;
	private String response;
	private int responseCode;
	private String responseMsg;
	private Map<String, List<String>> cookiesMaps;

	public static final int HTTP_REQ_LIMIT_TIME = 15 * 1000;
	public static final int HTTP_RES_LIMIT_TIME = 25 * 1000;
	private static final boolean IS_ICS_OR_LATER = Build.VERSION.SDK_INT >= 14; // android
																				// 4.0
	public static final int OPTIMIZE_SIZE = 4 * 1024;
	public static final int HTTP_GET = 1;
	public static final int HTTP_POST = 2;

	public HttpHelper(Context context) {
		this.context = context;
	}

	/**
	 * The method argument matters only when it equals HTTP_POST; any other value leaves the
	 * connection's default request method.
	 */
	public HttpURLConnection getHttpConnection(String url,
			HashMap<String, String> headerMap, int method) throws IOException {
		URL newUrl = new URL(url);
		HttpURLConnection connection = null;
		Proxy proxy = getProxy();

		if (proxy == null) {
			connection = (HttpURLConnection) newUrl.openConnection();

		} else {
			connection = (HttpURLConnection) newUrl.openConnection(proxy);
		}

		if (method == HTTP_POST) {
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setUseCaches(false);
		}
		connection.setConnectTimeout(HTTP_REQ_LIMIT_TIME);// 设置超时的时间
		connection.setReadTimeout(HTTP_RES_LIMIT_TIME);// 设置链接Socket超时的时间
		connection.setRequestProperty("Charset", "UTF-8");
		connection.setRequestProperty("Content-Type",
				"application/x-www-form-urlencoded");

		// Caller headers are set after the defaults, so a key such as Content-Type in headerMap
		// replaces the form-encoded value.
		if (headerMap != null) {
			Iterator<String> iterator = headerMap.keySet().iterator();
			while (iterator.hasNext()) {
				String key = iterator.next();
				String value = headerMap.get(key);
				connection.setRequestProperty(key, value);
			}
		}

		return connection;
	}

	public void post(String url, HashMap<String, String> headerMap,
			String content, AutoLoginListener loginListener) {
		HttpURLConnection connection = null;
		DataOutputStream dos = null;
		BufferedInputStream bis = null;
		ByteArrayOutputStream bos = null;

		try {
			connection = getHttpConnection(url, headerMap, HTTP_POST);
			dos = new DataOutputStream(new BufferedOutputStream(
					connection.getOutputStream()));
			// The body is sent as the UTF-8 bytes of content as given; no form-field encoding is
			// done here.
			byte[] buf = content.getBytes("UTF-8");
			dos.write(buf);
			dos.flush();

			// getInputStream throws for error statuses. That lands in the catch, which reports
			// onFail with code -1.
			bis = new BufferedInputStream(connection.getInputStream());
			buf = new byte[OPTIMIZE_SIZE];
			bos = new ByteArrayOutputStream();
			int len = 0;
			// Reads in 4 KB chunks until the end of the stream, so the whole response is buffered
			// before the status is checked.
			while ((len = bis.read(buf)) != -1) {
				bos.write(buf, 0, len);
			}

			responseCode = connection.getResponseCode();
			responseMsg = connection.getResponseMessage();
			cookiesMaps = connection.getHeaderFields();

			// Only 200 counts as success; any other code that reaches this point goes to onFail
			// with the server's own code and message.
			switch (responseCode) {
			case HttpURLConnection.HTTP_OK:
				response = bos.toString();
				loginListener.onSuccess(response, cookiesMaps);

				break;

			default:
				loginListener.onFail(responseCode, responseMsg);
				break;
			}

		} catch (IOException e) {
			e.printStackTrace();
			// A code of -1 marks a transport failure or a thrown error status, which sets it apart
			// from a real HTTP code sent by the default branch.
			loginListener.onFail(-1, e.getMessage());
		} finally {
			// Streams are closed before the connection is disconnected; a failure while closing is
			// only logged and never reaches the listener.
			try {
				if (dos != null) {
					dos.close();
				}

				if (bis != null) {
					bis.close();
				}

				if (connection != null) {
					connection.disconnect();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	public void get(String url, HashMap<String, String> headerMap, AutoLoginListener loginListener) {
		HttpURLConnection connection = null;
		BufferedInputStream bis = null;
		ByteArrayOutputStream bos = null;

		try {
			connection = getHttpConnection(url, headerMap, HTTP_GET);
			// The same rule as post applies: error statuses throw here and reach onFail.
			bis = new BufferedInputStream(connection.getInputStream());
			byte[] buf = new byte[OPTIMIZE_SIZE];
			bos = new ByteArrayOutputStream();
			int len = 0;
			while ((len = bis.read(buf)) != -1) {
				bos.write(buf, 0, len);
			}

			responseCode = connection.getResponseCode();
			responseMsg = connection.getResponseMessage();
			cookiesMaps = connection.getHeaderFields();

			switch (responseCode) {
			case HttpURLConnection.HTTP_OK:
				response = bos.toString();
				loginListener.onSuccess(response, cookiesMaps);
				break;

			default:
				loginListener.onFail(responseCode, responseMsg);
				break;
			}

		} catch (IOException e) {
			e.printStackTrace();
			loginListener.onFail(-1, e.getMessage());
		} finally {
			try {
				if(bis != null) {
					bis.close();
				}
				
				if(connection != null) {
					connection.disconnect();
				}
				
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns null unless DeviceUtils.isCmwapNet reports a cmwap network and both a host and a
	 * port are found. A null result makes getHttpConnection connect directly.
	 */
	public Proxy getProxy() {
		Proxy proxy = null;

		if (DeviceUtils.isCmwapNet(context)) {
			String hostStr = null;
			int port = -1;
			// From API 14 the proxy comes from the http.proxyHost and http.proxyPort system
			// properties, and a missing port becomes -1, which later suppresses the proxy. Older
			// releases use the android.net.Proxy getters instead.
			if (IS_ICS_OR_LATER) {
				hostStr = System.getProperty("http.proxyHost");
				String portStr = System.getProperty("http.proxyPort");

				if (portStr == null) {
					portStr = "-1";
				}

				port = Integer.parseInt(portStr);
			} else {
				hostStr = android.net.Proxy.getHost(context);
				port = android.net.Proxy.getPort(context);
			}

			if (hostStr != null && port != -1) {
				SocketAddress socketAddr = new InetSocketAddress(hostStr,
						port);

				proxy = new Proxy(Proxy.Type.HTTP, socketAddr);
			}
		}

		return proxy;
	}
}
