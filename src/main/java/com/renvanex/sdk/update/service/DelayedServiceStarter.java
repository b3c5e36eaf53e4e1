/*
 * Records "UpdateService" under the key "bin" through UpdateStore, then asks UpdateManager to
 * start the given service class with a delay value of 300.
 */
package com.renvanex.sdk.update.service;

import android.content.Context;

final class DelayedServiceStarter implements Runnable {
	private final int delayMillis;
	private final Context context;
	private final Class serviceClass;
	
	DelayedServiceStarter(Context context, Class serviceClass) {
		this.context = context;
		this.serviceClass = serviceClass;
		this.delayMillis = 300;
	}
	
	public final void run() {
		UpdateStore.save(context, "bin", "UpdateService");
		UpdateManager.startService(context, serviceClass, delayMillis);
	}
}
