/*
 * Stand-in for the QQ SDK's com.tencent.connect.UserInfo: the signed-in user's profile, as the QQ stand-in
 * (StandInQQActivity) answers it for the token's open id and access token.
 */
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.StandInQQActivity;
import com.tencent.tauth.UiError;

import org.json.JSONException;

public class UserInfo {

	private final QQToken token;

	public UserInfo(Context context, QQToken token) {
		this.token = token;
	}

	public void getUserInfo(IUiListener listener) {
		try {
			listener.onComplete(StandInQQActivity.userInfo(token.openId, token.accessToken));
		} catch (JSONException e) {
			listener.onError(new UiError(-1, e.getMessage()));
		}
	}
}
