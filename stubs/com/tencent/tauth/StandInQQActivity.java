/*
 * Stand-in for the QQ app's sign-in screen, which Tencent.login starts for a result: the device's QQ user
 * allows the app. The open id is that user's for the app id asked; the access token is new and good for
 * 90 days. userInfo answers the user-info request: the nickname, or ret -23 for a token it did not give.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class StandInQQActivity extends Activity {

	/** The QQ user signed in on this device. */
	private static final String USER = UUID.randomUUID().toString();
	/** The open id of each access token given. */
	private static final Map<String, String> TOKENS = new ConcurrentHashMap<String, String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String appId = getIntent().getStringExtra("appid");
		if (!TextUtils.isEmpty(appId)) {
			String openId = UUID.nameUUIDFromBytes((appId + USER).getBytes()).toString().replace("-", "").toUpperCase();
			String token = UUID.randomUUID().toString().replace("-", "");
			TOKENS.put(token, openId);
			setResult(RESULT_OK, new Intent().putExtra("openid", openId).putExtra("access_token", token)
					.putExtra("expires_in", String.valueOf(90 * 24 * 3600)));
		}
		finish();
	}

	public static JSONObject userInfo(String openId, String accessToken) throws JSONException {
		JSONObject json = new JSONObject();
		if (openId == null || accessToken == null || !openId.equals(TOKENS.get(accessToken))) {
			return json.put("ret", -23).put("msg", "token is invalid");
		}
		return json.put("ret", 0).put("nickname", "QQ用户" + openId.substring(0, 6));
	}
}
