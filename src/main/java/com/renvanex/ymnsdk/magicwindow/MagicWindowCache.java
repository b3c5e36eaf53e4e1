/*
 * Holds one launch Uri in a static field shared by all callers; getting leaves it in place, and
 * clearLaunchData sets it back to null.
 */
package com.renvanex.ymnsdk.magicwindow;

import android.net.Uri;

public class MagicWindowCache {

    private static Uri launchData;

    public static Uri getLaunchData() {
        return launchData;
    }

    public static void setLaunchData(Uri launchData) {
        MagicWindowCache.launchData = launchData;
    }

    public static void clearLaunchData() {
        setLaunchData(null);
    }

}
