/*
 * Stand-in for the maker's analytics SDK (com.renvanex.datafun.Datafun, called through
 * open.util.DatafunUtils). It sends nothing: it keeps every event it is given, in order, in
 * Datafun.events, and logs it under the tag "datafun".
 */
package com.renvanex.datafun;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class Datafun {

	public static class Event {
		public final String id;
		public final String state;
		public final Map<String, Object> data;

		Event(String id, String state, Map<String, Object> data) {
			this.id = id;
			this.state = state;
			this.data = data;
		}
	}

	public static final List<Event> events = Collections.synchronizedList(new ArrayList<Event>());
	private static Context context;

	public static void init(Context context) {
		Datafun.context = context.getApplicationContext();
	}

	public static void onEvent(String id, String state, Map<String, Object> data) {
		events.add(new Event(id, state, data));
		Log.i("datafun", id + "/" + state + " " + data + (context == null ? " (before init)" : ""));
	}
}
