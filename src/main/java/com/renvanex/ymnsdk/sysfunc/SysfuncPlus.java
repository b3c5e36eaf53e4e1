package com.renvanex.ymnsdk.sysfunc;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.util.Log;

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

    /**
     * Same steps as sdk.update.apkpath.ApkUtils.installApk.
     */
    public static void installApk(String path) {
        try {
            File apkFile = new File(path);
            apkFile.setReadable(true, false);
            apkFile.setWritable(false, false);
            apkFile.setWritable(true, true);
        } catch (Exception ex) {
        }
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    public static void deleteApk(String path) {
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
