/*
 * Stand-in for the QQ SDK's com.tencent.connect.auth.QQToken: the app id, open id and access token
 * of a QQ sign-in.
 */
package com.tencent.connect.auth;

public class QQToken {

	public final String appId;
	public String openId;
	public String accessToken;

	public QQToken(String appId) {
		this.appId = appId;
	}
}
