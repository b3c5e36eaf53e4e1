/*
 * Stand-in for MagicWindow's page statistics (com.zxinsight.Session), which are not served: logs
 * how long each page stayed in front.
 */
package com.zxinsight;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

public class Session {

    private static long resumedAt;

    public static void onResume(Context context) {
        resumedAt = SystemClock.elapsedRealtime();
    }

    public static void onPause(Context context) {
        if (MagicWindowSDK.configuration != null && MagicWindowSDK.configuration.debugModel) {
            Log.d("Session", context.getClass().getName() + " " + (SystemClock.elapsedRealtime() - resumedAt) + " ms");
        }
    }
}
