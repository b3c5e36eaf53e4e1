/*
 * Submits real-name data for a session: setParams takes (session id, username, combined info
 * string), and only the info goes through encodeValue. Nothing is parsed from a successful reply.
 */
package com.renvanex.woa.api;

import android.content.Context;

import org.json.JSONObject;

import com.renvanex.passport.account.PassportConfig;
import com.renvanex.passport.action.BaseAction;
import com.renvanex.passport.action.NetworkClient;

/**
 * 设置实名信息：(会话 id, 帐号, "真实姓名|身份证号")
 */
public class SetRealInfoTask extends BaseAction {

	public SetRealInfoTask(Context context) {
		super(context, 110);
	}

	@Override
	public void parseResponse(JSONObject json) {
	}

	@Override
	public void setParams(Object... args) {
		// Unlike BindAccountTask, the session id comes from the caller, not from WoaSdk.
		params.put("sessionId", String.valueOf(args[0]));
		params.put("username", String.valueOf(args[1]));
		params.put("realInfo", encodeValue(args[2]));
		params.put("appId", PassportConfig.getAppId());
		addDefaultParams(2);
	}

	@Override
	protected String getUrl() {
		return NetworkClient.hpsBaseUrl + "woa/setRealInfo";
	}
}
