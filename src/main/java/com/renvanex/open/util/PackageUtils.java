/*
 * Checks whether a package is installed by asking the PackageManager for its info, treating
 * NameNotFoundException as not installed, and hands APK installs to ApkUtils by file path.
 */
package com.renvanex.open.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.renvanex.sdk.update.apkpath.ApkUtils;

import java.io.File;

public class PackageUtils {

	public static boolean checkInstalled(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static void install(Context context, File apk) {
		ApkUtils.installApk(context, apk.getPath());
	}
}
