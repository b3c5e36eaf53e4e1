/*
 * Requests a one-time device GUID with just the app id and returns it as a CachedGuid stamped with
 * the local time of parsing, from which the validity window is counted.
 */
package com.renvanex.woa.api;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import com.renvanex.passport.account.PassportConfig;
import com.renvanex.passport.action.BaseAction;
import com.renvanex.passport.action.NetworkClient;
import com.renvanex.woa.storage.CachedGuid;

/**
 * 向服务器申请设备 GUID，注册时使用，每个只用一次
 */
public class GuidTask extends BaseAction {

	/**
	 * 30 × 60 × 1000 = 1,800,000 ms, so a GUID parsed at time t is valid until t + 1,800,000;
	 * getValidity returns this for any context.
	 */
	private static final long VALIDITY = 30 * 60 * 1000L;

	public GuidTask(Context context) {
		super(context, 101);
	}

	/**
	 * GUID 自获取起的有效时长(毫秒)
	 */
	public static long getValidity(Context context) {
		return VALIDITY;
	}

	@Override
	public void parseResponse(JSONObject json) throws JSONException {
		result = new CachedGuid(json.getJSONObject("data").getString("guid"), System.currentTimeMillis());
	}

	@Override
	public void setParams(Object... args) {
		params.put("appId", PassportConfig.getAppId());
		addDefaultParams(2);
	}

	@Override
	protected String getUrl() {
		return NetworkClient.hpsBaseUrl + "woa/guid";
	}
}
