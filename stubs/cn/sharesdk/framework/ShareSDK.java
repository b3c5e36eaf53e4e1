/*
 * Stand-in for ShareSDK's entry (cn.sharesdk.framework.ShareSDK), which is not served: gives a
 * platform by name once initialised.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

    private static Context context;

    public static void initSDK(Context context) {
        ShareSDK.context = context.getApplicationContext();
    }

    public static Platform getPlatform(String name) {
        if (context == null) {
            throw new IllegalStateException("ShareSDK.initSDK has not been called");
        }
        return new Platform(context, name);
    }
}
