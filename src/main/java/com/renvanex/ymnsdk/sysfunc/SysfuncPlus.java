/*
 * Static system helpers that work on the Context stored by init, so init must run before every
 * method except deleteApk. They install an APK through ApkUtils, delete a file by path, put plain
 * text on the clipboard, and log the last known location.
 */
package com.renvanex.ymnsdk.sysfunc;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.util.Log;

import com.renvanex.sdk.update.apkpath.ApkUtils;

import java.io.File;

/**
 * The system functions behind SysfuncInterface, on the context given to init.
 */
public class SysfuncPlus {

    public static final String TAG = "SysfuncPlus";

    private static Context context;

    public static void init(Context ctx) {
        context = ctx;
    }

    public static void installApk(String path) {
        ApkUtils.installApk(context, path);
    }

    public static void deleteApk(String path) {
        // The boolean from delete is dropped, so a missing file or a failed delete is not
        // reported.
        new File(path).delete();
    }

    public static void CopyToClipboard(String text) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    /**
     * Logs the last known position of the first enabled provider that has one; there is no result
     * code for it.
     */
    public static void GetLatitudeAndLongitude() {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            // getProviders(true) lists only enabled providers; the loop stops at the first one
            // with a cached fix. If none has one, the method logs that no location is known.
            for (String provider : locationManager.getProviders(true)) {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null) {
                    Log.i(TAG, "latitude = " + location.getLatitude() + ", longitude = " + location.getLongitude());
                    return;
                }
            }
            Log.i(TAG, "no known location");
        } catch (SecurityException e) {
            Log.e(TAG, "no location permission", e);
        }
    }
}
