/*
 * Keeps one GUID with its time and a locked flag in the private woa_guid preferences. put stores a
 * GUID unlocked, and lock marks it used. From then on get returns null until the next put, and
 * clear removes all three values. The methods are synchronized, so on one instance a get and a
 * lock never interleave.
 */
package com.renvanex.woa.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 保存一个 GUID；加锁(已使用)的 GUID 不再取出
 */
public class GuidStore {

	private static final String KEY_ID = "id";
	private static final String KEY_TIME = "time";
	private static final String KEY_LOCKED = "locked";

	private final SharedPreferences prefs;

	public GuidStore(Context context) {
		prefs = context.getSharedPreferences("woa_guid", Context.MODE_PRIVATE);
	}

	public synchronized CachedGuid get() {
		String id = prefs.getString(KEY_ID, null);
		if (id == null || prefs.getBoolean(KEY_LOCKED, false)) {
			return null;
		}
		return new CachedGuid(id, prefs.getLong(KEY_TIME, 0));
	}

	public synchronized boolean lock(String id) {
		// Only the stored id, while still unlocked, can be locked, so of two callers locking the
		// same id the second gets false.
		if (!id.equals(prefs.getString(KEY_ID, null)) || prefs.getBoolean(KEY_LOCKED, false)) {
			return false;
		}
		prefs.edit().putBoolean(KEY_LOCKED, true).commit();
		return true;
	}

	public synchronized void clear() {
		prefs.edit().clear().commit();
	}

	public synchronized void put(CachedGuid guid) {
		prefs.edit().putString(KEY_ID, guid.id).putLong(KEY_TIME, guid.getTime()).putBoolean(KEY_LOCKED, false).commit();
	}
}
