/*
 * Holds only the application context, so an Activity passed in is not retained.
 */
package com.renvanex.woa.account;

import android.content.Context;

public class SdkContext {

	private static Context context;

	public static void init(Context context) {
		SdkContext.context = context.getApplicationContext();
	}
}
