/*
 * Starts a service after a delay by posting to a main-looper Handler, so it can be called from any
 * thread.
 */
package com.renvanex.sdk.update.service;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

final class UpdateManager {
	
	static void startService(final Context context, final Class serviceClass, int delayMillis) {
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			public void run() {
				context.startService(new Intent(context, serviceClass));
			}
		}, delayMillis);
	}
}
