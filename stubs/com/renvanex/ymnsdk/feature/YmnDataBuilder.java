/*
 * Stand-in for the maker's plug-in host (com.renvanex.ymnsdk, not served): builds a JSON object result
 * and sends it as the plug-in's result text. A key without a value stays, as null (NativeManager reads
 * such nulls as "").
 */
package com.renvanex.ymnsdk.feature;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class YmnDataBuilder {

	private final YmnPluginWrapper plugin;
	private final JSONObject json = new JSONObject();

	private YmnDataBuilder(YmnPluginWrapper plugin) {
		this.plugin = plugin;
	}

	public static YmnDataBuilder createJson(YmnPluginWrapper plugin) {
		return new YmnDataBuilder(plugin);
	}

	public YmnDataBuilder append(String key, String value) {
		try {
			json.put(key, value == null ? JSONObject.NULL : value);
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
		return this;
	}

	public void sendResult(int code) {
		plugin.sendResult(code, json.toString());
	}

	public void sendResult(int code, String msg) {
		if (!TextUtils.isEmpty(msg)) {
			append("msg", msg);
		}
		sendResult(code);
	}
}
