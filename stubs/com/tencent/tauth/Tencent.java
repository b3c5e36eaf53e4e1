/*
 * Stand-in for the QQ SDK's com.tencent.tauth.Tencent: sign-in through the QQ app, which counts as installed
 * when the device has the package com.tencent.mobileqq. Its sign-in screen, StandInQQActivity, is asked with
 * request code 11101 and answers with the extras openid, access_token and expires_in.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.connect.auth.QQToken;

import org.json.JSONObject;

public class Tencent {

	static final String QQ_PACKAGE = "com.tencent.mobileqq";
	static final int REQUEST_LOGIN = 11101;

	private final QQToken token;

	private Tencent(String appId) {
		token = new QQToken(appId);
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(appId);
	}

	public boolean isSupportSSOLogin(Activity activity) {
		try {
			activity.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public void login(Activity activity, String scope, IUiListener listener) {
		Intent intent = new Intent(activity, StandInQQActivity.class);
		intent.putExtra("appid", token.appId);
		intent.putExtra("scope", scope);
		activity.startActivityForResult(intent, REQUEST_LOGIN);
	}

	public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
		if (requestCode != REQUEST_LOGIN || listener == null) {
			return false;
		}
		if (resultCode != Activity.RESULT_OK || data == null) {
			listener.onCancel();
			return true;
		}
		try {
			JSONObject json = new JSONObject();
			for (String key : new String[] {"openid", "access_token", "expires_in"}) {
				json.put(key, data.getStringExtra(key));
			}
			listener.onComplete(json);
		} catch (Exception e) {
			listener.onError(new UiError(-1, e.getMessage()));
		}
		return true;
	}

	public void setOpenId(String openId) {
		token.openId = openId;
	}

	public void setAccessToken(String accessToken, String expiresIn) {
		token.accessToken = accessToken;
	}

	public QQToken getQQToken() {
		return token;
	}
}
