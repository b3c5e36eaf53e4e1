/*
 * Registers a username account with a GUID: setParams takes (CachedGuid, username, password) and
 * sends the GUID's id, and the result is the new sndaId string.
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
 * 用户名注册：(GUID, 帐号, 密码)，结果是 sndaId
 */
public class RegisterTask extends BaseAction {

	public RegisterTask(Context context) {
		super(context, 107);
	}

	@Override
	public void parseResponse(JSONObject json) throws JSONException {
		result = json.getJSONObject("data").getString("sndaId");
	}

	@Override
	public void setParams(Object... args) {
		// args[0] must be a CachedGuid; another type throws ClassCastException and null throws
		// NullPointerException.
		params.put("guid", ((CachedGuid) args[0]).id);
		params.put("username", String.valueOf(args[1]));
		params.put("password", String.valueOf(args[2]));
		params.put("appId", PassportConfig.getAppId());
		addDefaultParams(2);
	}

	@Override
	protected String getUrl() {
		return NetworkClient.hpsBaseUrl + "woa/register";
	}
}
