/*
 * Keeps the account and password of the last successful login in the private woa_history
 * preferences; save overwrites both and load reads them back.
 */
package com.renvanex.woa.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 最后一次登录成功的帐号和密码，用于自动登录
 */
public class HistoryStore {

	private static final String KEY_ACCOUNT = "account";
	private static final String KEY_PASSWORD = "password";

	public static class Credentials {
		public final String account;
		public final String password;

		public Credentials(String account, String password) {
			this.account = account;
			this.password = password;
		}
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("woa_history", Context.MODE_PRIVATE);
	}

	public static void save(Context context, Credentials credentials) {
		// commit writes synchronously, so a load right after this sees the new pair.
		prefs(context).edit().putString(KEY_ACCOUNT, credentials.account)
				.putString(KEY_PASSWORD, credentials.password).commit();
	}

	public static Credentials load(Context context) {
		SharedPreferences prefs = prefs(context);
		String account = prefs.getString(KEY_ACCOUNT, null);
		// Without a saved account there is no record; with one, a missing password comes back as
		// null.
		if (account == null) {
			return null;
		}
		return new Credentials(account, prefs.getString(KEY_PASSWORD, null));
	}
}
