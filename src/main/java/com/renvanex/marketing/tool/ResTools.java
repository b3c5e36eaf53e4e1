/*
 * Loads images packaged under a fixed assets folder and wraps each one in a Drawable. getDrawable
 * decodes the file through getBitmapFromAssets, then builds a nine-patch drawable when the bitmap
 * carries a valid nine-patch chunk, and a plain bitmap drawable otherwise.
 */
package com.renvanex.marketing.tool;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

import java.io.IOException;
import java.io.InputStream;

public class ResTools {

	private static final String PATH_RES = "ymn/marketing/res/drawable/";

	// 获取图片资源
	public static Drawable getDrawable(Resources res, String name) {
		Drawable drawable = null;
		Bitmap bitmap = getBitmapFromAssets(res, PATH_RES, name);
		if (bitmap == null) {
			return null;
		}

		// 判断是否为.9图格式
		byte[] chunk = bitmap.getNinePatchChunk();
		// Ordinary images fail this check and become a BitmapDrawable. A passing chunk is handed
		// on with an empty padding Rect.
		boolean result = NinePatch.isNinePatchChunk(chunk);
		if (result) {
			drawable = new NinePatchDrawable(res, bitmap, chunk, new Rect(),
					null);
		} else {
			drawable = new BitmapDrawable(res, bitmap);
		}

		return drawable;
	}

	/**
	 * 从assets目录中根据图片名称获取Bitmap对象 dirPath 在assets文件夹中的图片路径，到文件名前即可，
	 * 最后带上’/’如assets/images/,图片名字带后缀
	 *
	 */
	public static Bitmap getBitmapFromAssets(Resources res, String dirPath,
			String bmpName) {
		InputStream is = null;
		Bitmap bitmap = null;

		// A missing asset, an empty stream or a failed decode all end with null returned, and the
		// finally block closes the stream whichever path is taken.
		try {
			is = res.getAssets().open(dirPath + bmpName);

			if (is == null) {
				return bitmap;
			} else if (is.available() <= 0) {
				return bitmap;
			} else {
				try {
					bitmap = BitmapFactory.decodeStream(is);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (is != null) {
					is.close();
				}
			} catch (Exception e) {
			}
		}

		return bitmap;
	}

}
