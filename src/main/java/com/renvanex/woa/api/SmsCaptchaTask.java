/*
 * Sends the woa/sendCode request and keeps the uuid from the reply's data object as the action's
 * result. setParams fills the form from three positional arguments (type, mobile, password), then
 * adds the app id and BaseAction's default fields.
 */
package com.renvanex.woa.api;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import com.renvanex.passport.account.PassportConfig;
import com.renvanex.passport.action.BaseAction;
import com.renvanex.passport.action.NetworkClient;

/**
 * 发送短信验证码：(类型 0 注册, 手机号, 密码)，结果是注册时使用的 uuid
 */
public class SmsCaptchaTask extends BaseAction {

	public SmsCaptchaTask(Context context) {
		super(context, 106);
	}

	@Override
	public void parseResponse(JSONObject json) throws JSONException {
		result = json.getJSONObject("data").getString("uuid");
	}

	@Override
	public void setParams(Object... args) {
		// args needs at least three elements, and String.valueOf sends a null argument as the text
		// "null".
		params.put("type", String.valueOf(args[0]));
		params.put("mobile", String.valueOf(args[1]));
		params.put("password", String.valueOf(args[2]));
		params.put("appId", PassportConfig.getAppId());
		addDefaultParams(2);
	}

	@Override
	protected String getUrl() {
		return NetworkClient.hpsBaseUrl + "woa/sendCode";
	}
}
