/*
 * Two-step login: a mode-0 call fetches a ticket, which the caller passes into a mode-1 call along
 * with username and password. setParams stores the mode, and getUrl and parseResponse branch on
 * it, so setParams must run before the request.
 */
package com.renvanex.woa.api;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import com.renvanex.passport.account.PassportConfig;
import com.renvanex.passport.action.BaseAction;
import com.renvanex.passport.action.NetworkClient;

/**
 * 登录分两步：模式 0 取一次性的登录票据；模式 1 用票据、帐号和密码登录，
 * 结果是 {sessionId, sndaId, ext}，服务器拒绝时 sessionId 为 null，原因见 getErrorCode/getErrorMessage
 */
public class LoginTask extends BaseAction {

	private int mode;

	public LoginTask(Context context) {
		super(context, 102);
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	@Override
	public void parseResponse(JSONObject json) throws JSONException {
		JSONObject data = json.getJSONObject("data");
		if (mode == 0) {
			result = data.getString("ticket");
		} else if (data.isNull("sessionId")) {
			errorCode = data.getInt("failCode");
			errorMessage = data.getString("failReason");
			result = new String[3];
		} else {
			// ext is optional; optString gives an empty string when it is missing.
			result = new String[] { data.getString("sessionId"), data.getString("sndaId"), data.optString("ext") };
		}
	}

	@Override
	public void setParams(Object... args) {
		this.mode = (Integer) args[0];
		if (mode == 1) {
			params.put("ticket", String.valueOf(args[1]));
			params.put("username", String.valueOf(args[2]));
			params.put("password", String.valueOf(args[3]));
		}
		params.put("appId", PassportConfig.getAppId());
		addDefaultParams(2);
	}

	@Override
	protected String getUrl() {
		return NetworkClient.hpsBaseUrl + (mode == 0 ? "woa/login/ticket" : "woa/login");
	}
}
