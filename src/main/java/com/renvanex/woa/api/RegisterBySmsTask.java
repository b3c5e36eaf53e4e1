/*
 * Registers by SMS code: setParams takes (CachedGuid, uuid, code) and sends the GUID's id;
 * parseResponse stores the new token and sndaId as the WoaSdk session, then returns the token.
 */
package com.renvanex.woa.api;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import com.renvanex.passport.account.PassportConfig;
import com.renvanex.passport.action.BaseAction;
import com.renvanex.passport.action.NetworkClient;
import com.renvanex.woa.TokenInfo;
import com.renvanex.woa.WoaSdk;
import com.renvanex.woa.storage.CachedGuid;

/**
 * 短信注册：(GUID, uuid, 验证码)，结果是新帐号的会话 token，注册后即为当前会话
 */
public class RegisterBySmsTask extends BaseAction {

	public RegisterBySmsTask(Context context) {
		super(context, 108);
	}

	@Override
	public void parseResponse(JSONObject json) throws JSONException {
		JSONObject data = json.getJSONObject("data");
		String token = data.getString("token");
		// The session is replaced while parsing; if sndaId is missing, getString throws first and
		// the session stays unchanged.
		WoaSdk.setTokenInfo(new TokenInfo(token, data.getString("sndaId")));
		result = token;
	}

	@Override
	public void setParams(Object... args) {
		params.put("guid", ((CachedGuid) args[0]).id);
		params.put("uuid", String.valueOf(args[1]));
		params.put("code", String.valueOf(args[2]));
		params.put("appId", PassportConfig.getAppId());
		addDefaultParams(2);
	}

	@Override
	protected String getUrl() {
		return NetworkClient.hpsBaseUrl + "woa/registerBySms";
	}
}
