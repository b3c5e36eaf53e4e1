/*
 * Static front for the account SDK: init creates a WoaEntry and every call is forwarded to it, so
 * init must come first or the calls throw NullPointerException. The current session lives in
 * tokenInfo, which RegisterBySmsTask sets and BindAccountTask and ChangePasswordTask read.
 */
package com.renvanex.woa;

import android.content.Context;

import com.renvanex.woa.account.WoaEntry;

/**
 * 帐号 SDK 的入口：所有调用交给 init 创建的同一个 WoaEntry
 */
public class WoaSdk {

	private static WoaEntry entry;
	/**
	 * volatile, so a session stored on one thread is seen by callers on other threads without
	 * locking.
	 */
	private static volatile TokenInfo tokenInfo;

	public static void init(Context context) {
		// Each init call replaces the previous entry.
		entry = new WoaEntry();
		entry.init(context);
	}

	public static void login(Context context, String account, String password, OnLoginListener listener) {
		entry.login(context, account, password, listener);
	}

	public static void register(Context context, String account, String password, OnRegisterListener listener) {
		entry.register(context, account, password, listener);
	}

	public static void checkAccountExist(Context context, String account, OnCheckAccountExistListener listener) {
		entry.checkAccountExist(context, account, listener);
	}

	public static void getSmsCaptcha(Context context, String phone, String password, OnGetSmsCaptchaListener listener) {
		entry.getSmsCaptcha(context, phone, password, listener);
	}

	public static void registerBySmsCaptcha(Context context, String uuid, String code, OnRegisterBySmsListener listener) {
		entry.registerBySms(context, uuid, code, listener);
	}

	// WoaEntry 的参数顺序是 (auth, username, password)
	public static void resetPassword(Context context, String account, String sessionKey, String password,
			OnResetPasswordListener listener) {
		entry.resetPassword(context, sessionKey, account, password, listener);
	}

	public static TokenInfo getTokenInfo() {
		return tokenInfo;
	}

	public static void setTokenInfo(TokenInfo tokenInfo) {
		WoaSdk.tokenInfo = tokenInfo;
	}
}
