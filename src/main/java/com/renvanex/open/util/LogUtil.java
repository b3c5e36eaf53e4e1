/*
 * Thin wrappers over android.util.Log that put every message under one fixed tag; eFormat formats
 * its arguments with String.format and logs the result as an error.
 */
package com.renvanex.open.util;

import android.util.Log;

public class LogUtil {

	private final static String TAG = "opensdk";
	
	public static void e(String message){
		Log.e(TAG, message);
	}
	
	public static void w(String message){
		Log.w(TAG, message);
	}
	
	public static void i(String message){
		Log.i(TAG, message);
	}
	
	public static void d(String message){
		Log.d(TAG, message);
	}
	
	public static void eFormat(String format,Object... args){
		e(String.format(format, args));
	}
}
