/*
 * Saves a string under key in the private UpdateStore preferences; commit writes synchronously,
 * blocking the caller.
 */
package com.renvanex.sdk.update.service;

import android.content.Context;

final class UpdateStore {
	
	static void save(Context context, String key, String value) {
		context.getSharedPreferences("UpdateStore", Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}
}
