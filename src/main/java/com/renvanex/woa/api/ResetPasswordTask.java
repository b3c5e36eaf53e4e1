/*
 * Sets a new password for an account after its SMS code was checked. Nothing is parsed from a
 * successful reply.
 */
package com.renvanex.woa.api;

import android.content.Context;

import org.json.JSONObject;

import com.renvanex.passport.account.PassportConfig;
import com.renvanex.passport.action.BaseAction;
import com.renvanex.passport.action.NetworkClient;

/**
 * 找回密码：(短信会话 key, 新密码, 帐号)，验证码须已校验
 */
public class ResetPasswordTask extends BaseAction {

	public ResetPasswordTask(Context context) {
		super(context, 109);
	}

	@Override
	public void parseResponse(JSONObject json) {
	}

	@Override
	public void setParams(Object... args) {
		// Argument order is (session key, password, username); String.valueOf turns a null
		// argument into the text null.
		params.put("smsSessionKey", String.valueOf(args[0]));
		params.put("password", String.valueOf(args[1]));
		params.put("username", String.valueOf(args[2]));
		params.put("appId", PassportConfig.getAppId());
		addDefaultParams(2);
	}

	@Override
	protected String getUrl() {
		return NetworkClient.hpsBaseUrl + "woa/resetPassword";
	}
}
