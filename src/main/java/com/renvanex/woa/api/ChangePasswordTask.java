/*
 * Changes the password of the current session's account; setParams takes (username, new password)
 * and adds the WoaSdk session id. Nothing is parsed from a successful reply.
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
 * 修改当前登录帐号的密码
 */
public class ChangePasswordTask extends BaseAction {

	public ChangePasswordTask(Context context) {
		super(context, 105);
	}

	@Override
	public void parseResponse(JSONObject json) {
	}

	@Override
	public void setParams(Object... args) {
		TokenInfo token = WoaSdk.getTokenInfo();
		// An empty string is sent when no TokenInfo is set, for example before login.
		params.put("sessionId", token == null ? "" : token.getSessionId());
		params.put("username", String.valueOf(args[0]));
		params.put("password", String.valueOf(args[1]));
		params.put("appId", PassportConfig.getAppId());
		addDefaultParams(2);
	}

	@Override
	protected String getUrl() {
		return NetworkClient.hpsBaseUrl + "woa/changePassword";
	}
}
