/*
 * Stand-in for the QQ SDK's com.tencent.connect.UserInfo. The real one asks Tencent's servers for the
 * signed-in user's profile; those are not the maker's and have no stand-in, so the request fails.
 */
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class UserInfo {

	public UserInfo(Context context, QQToken token) {
	}

	public void getUserInfo(IUiListener listener) {
		listener.onError(new UiError(-1, "QQ user info is not reachable"));
	}
}
