/*
 * A worker-thread task that runs only on Wi-Fi. It GETs the check URL, reads the whole body and
 * parses it as a JSON object with code, message and a data array. It saves the first entry's
 * updateType in "UpdateType" preferences under its updateVersion. For types 0 and 1 it posts
 * message 13 carrying updateUrl to the service handler, which continues the download on the
 * handler's thread.
 */
package com.renvanex.sdk.update.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

final class UrlFetchTask implements Runnable {
	
	final UpdateService service;
	private final String url;
	
	UrlFetchTask(UpdateService service, String url) {
		this.service = service;
		this.url = url;
	}
	
	public final void run() {
		
		if (service.isWifiConnected()) {
			
			HttpGet request = new HttpGet(url);
			InputStream inputStream = null;
			HttpClient client = new DefaultHttpClient();
			
			try {
				service.response = client.execute(request);
				
				// Non-200 responses are dropped without any log.
				if (service.response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					service.responseEntity = service.response.getEntity();
					if (service.responseEntity != null) {
						inputStream = service.responseEntity.getContent();
					}
					
					// A null entity leaves inputStream null. Building the reader then throws, and
					// the generic catch below logs it.
					BufferedReader buffered = new BufferedReader(new InputStreamReader(inputStream));
					String str = "";
					while (true) {
						String line = buffered.readLine();
						if (line == null) {
							break;
						}
						// Lines are joined without separators, which does not change the meaning
						// of the JSON.
						str = str + line;
					}
					
					if (str != null && str.length() > 0) {
						try {
							JSONTokener json = new JSONTokener(str);
							// A top-level array fails this cast, and the generic catch handles it.
							JSONObject jsonRes = (JSONObject) json.nextValue();
							if (jsonRes != null) {
								int code = jsonRes.getInt("code");
								if (code == 0) {
									// This value is never used, but getString throws if "message"
									// is missing, so the key is still required. The same holds for
									// updatePatchSize below.
									jsonRes.getString("message");
									JSONArray jsonArray = jsonRes.getJSONArray("data");
									// isNull(0) is true for an empty array too, so only a non-null
									// first entry is used and any later entries are ignored.
									if (!jsonArray.isNull(0)) {
										JSONObject obj = jsonArray.getJSONObject(0);
										String version = obj.getString("updateVersion");
										String downloadUrl = obj.getString("updateUrl");
										obj.getInt("updatePatchSize");
										int nUpdateType = obj.getInt("updateType");

										SharedPreferences sp = service.getApplicationContext()
												.getSharedPreferences("UpdateType", Context.MODE_PRIVATE);
										SharedPreferences.Editor spe = sp.edit();
										// The type is keyed by version string, so each version
										// keeps its own stored type.
										spe.putInt(version, nUpdateType);
										spe.commit();
										// Other update types are stored but start no download.
										if (nUpdateType == 1 || nUpdateType == 0) {
											Message msg = new Message();
											msg.what = 13;
											msg.getData().putString("downloadURL", downloadUrl);
											service.handler.sendMessage(msg);
										}
									}
								}
							}
						} catch(JSONException e) {
							e.printStackTrace();
						}
					}
				}		
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				// Every run creates its own client, so its connection manager is shut down here
				// each time.
				client.getConnectionManager().shutdown();
			}
		}
	}
}
