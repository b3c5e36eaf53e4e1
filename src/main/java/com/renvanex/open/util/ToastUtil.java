/*
 * Shows short toasts from any thread by posting to the main looper; showInUIThread makes the same
 * call with an Activity.
 */
package com.renvanex.open.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtil {

	public static void show(final Context context, final String message) {
		// Each call makes a new main-thread Handler, so the toast appears on a later loop pass
		// even when the caller is already on the main thread.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
			}
		});
	}

	public static void showInUIThread(Activity activity, String message) {
		show(activity, message);
	}
}
