/*
 * Binds a username and password to the current session's account: setParams takes (username,
 * password) and sends them with the session id from WoaSdk; a successful reply needs no parsing.
 */
package com.renvanex.woa.api;

import android.content.Context;

import org.json.JSONObject;

import com.renvanex.passport.account.PassportConfig;
import com.renvanex.passport.action.BaseAction;
import com.renvanex.passport.action.NetworkClient;
import com.renvanex.woa.TokenInfo;
import com.renvanex.woa.WoaSdk;

/**
 * 为当前登录的帐号(游客)绑定用户名和密码
 */
public class BindAccountTask extends BaseAction {

	public BindAccountTask(Context context) {
		super(context, 104);
	}

	@Override
	public void parseResponse(JSONObject json) {
	}

	@Override
	public void setParams(Object... args) {
		TokenInfo token = WoaSdk.getTokenInfo();
		// With no session set, an empty session id is sent.
		params.put("sessionId", token == null ? "" : token.getSessionId());
		params.put("username", String.valueOf(args[0]));
		params.put("password", String.valueOf(args[1]));
		params.put("appId", PassportConfig.getAppId());
		addDefaultParams(2);
	}

	@Override
	protected String getUrl() {
		return NetworkClient.hpsBaseUrl + "woa/bindAccount";
	}
}
