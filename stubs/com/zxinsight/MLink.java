/*
 * Stand-in for MagicWindow's deep links (com.zxinsight.MLink), which are not served. A link that
 * reaches the app before it asks (deferred after install, or handed over by the YYB store) comes
 * from MagicWindow's service, which is not reached here: deferredRouter hands the default callback
 * no link, and checkYYB finds none.
 */
package com.zxinsight;

import android.content.Context;
import android.util.Log;

import com.zxinsight.mlink.MLinkCallback;

import java.util.HashMap;

public class MLink {

    private static MLink instance;

    private final Context context;
    private MLinkCallback defaultCallback;

    private MLink(Context context) {
        this.context = context;
    }

    public static synchronized MLink getInstance(Context context) {
        if (instance == null) {
            instance = new MLink(context.getApplicationContext());
        }
        return instance;
    }

    public void registerDefault(MLinkCallback callback) {
        defaultCallback = callback;
    }

    public void checkYYB() {
        Log.i("MLink", "checkYYB: no link from the YYB store");
    }

    public void deferredRouter() {
        if (MagicWindowSDK.configuration == null || !MagicWindowSDK.configuration.mLinkOpen || defaultCallback == null) {
            return;
        }
        defaultCallback.execute(new HashMap<String, String>(), null, context);
    }
}
