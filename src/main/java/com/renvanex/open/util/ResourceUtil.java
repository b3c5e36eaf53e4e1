/*
 * Places APK files from the app's assets into a fixed folder on external storage: getApkDirPath
 * builds that folder path, and copyApkFromAssets streams one asset into a folder under the same
 * file name.
 */
package com.renvanex.open.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ResourceUtil {

	private static final String APK_PATH = "renvanex/sdk/apk/";

	/**
	 * On the sdcard, where the installer can read it; ends with '/'.
	 */
	public static String getApkDirPath() {
		return DeviceUtils.getSdcardPath() + APK_PATH;
	}

	public static boolean copyApkFromAssets(Context context, String name, String dirPath) throws IOException {
		File dir = new File(dirPath);
		// Returns false only when the folder is missing and cannot be created; an existing file of
		// that name is overwritten.
		if(!dir.exists() && !dir.mkdirs()) {
			return false;
		}
		InputStream in = context.getAssets().open(name);
		OutputStream out = new FileOutputStream(new File(dir, name));
		try {
			byte[] buffer = new byte[8192];
			// Copies in 8 KB chunks until read signals the end of the stream.
			for(int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
		} finally {
			in.close();
			out.close();
		}
		return true;
	}
}
