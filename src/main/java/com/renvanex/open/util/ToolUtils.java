/*
 * Static helpers for input validation, unit conversion, layout scaling and screen capture. Layout
 * scaling shares one static scale: initScale computes and stores it from the screen and a design
 * size, and getScale(Context), resizeView, resetView and BasePage read it. Until initScale runs,
 * the scale is 1. Validators call length or matches directly, so a null argument throws instead of
 * returning false.
 */
package com.renvanex.open.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ToolUtils {
	
	/**
	 * Shared by every page and resize call; it holds whatever value the last initScale call
	 * stored.
	 */
	private static float scale = 1f;

	public static boolean isValidLoginAccount(String account) {
		return !TextUtils.isEmpty(account);
	}
	
	public static boolean isValidLoginPassword(String password) {
		return !TextUtils.isEmpty(password);
	}
	
	public static boolean isValidPhoneNumber(String phoneNumber) {
		// Eleven digits starting with 13 to 19; a null number throws NullPointerException.
		String telRegex = "^1[3-9]\\d{9}$";
		return phoneNumber.matches(telRegex);
	}
	
	/**
	 * Requires 4 to 16 characters: a leading ASCII letter, then letters, digits or underscores.
	 */
	public static boolean isValidAccount(String account) {
        int len = account.length();
        if (len < 4 || len > 16) {
            return false;
        }
        String ptAccount = "^[A-Za-z]\\w+$";
        Pattern pattern = Pattern.compile(ptAccount);
        return pattern.matcher(account).matches();
    }

    /**
     * Accepts 6 to 20 word characters (letters, digits, underscore) and nothing else.
     */
    public static boolean isValidPassword(String password) {
        int len = password.length();
        if (len < 6 || len > 20) {
            return false;
        }
        String ptPassword = "^\\w+$";
        Pattern pattern = Pattern.compile(ptPassword);
        return pattern.matcher(password).matches();
    }
    
    /**
     * The code must be exactly 4 or 6 word characters long.
     */
    public static boolean isValidVCode(String vCode) {
        if(vCode.length() != 4 && vCode.length() != 6) {
            return false;
        }
        String ptVCode = "^\\w+$";
        Pattern pattern = Pattern.compile(ptVCode);
        return pattern.matcher(vCode).matches();
    }
    
	/**
	 * Each character must be a CJK ideograph in U+4E00 to U+9FA5; an empty name has no characters
	 * to fail and returns true.
	 */
	public static boolean isRealName(String realName) {
		Pattern p = Pattern.compile("[\u4e00-\u9fa5]");    
		for(int i = 0 ; i < realName.length();i++){
		    String temp = realName.substring(i,i+1);      
		    Matcher m = p.matcher(temp);
		    if(!m.matches())
		        return false;      
		}
		return true;
	}
	
	public static boolean isIDCard(String idCard){
		if(idCard.length() == 15 || idCard.length() == 18){
			// For 18 characters, only the first 17 must be digits, so a last character such as X
			// passes; 15-character numbers must be all digits.
			return isNumber(idCard.length()==18?idCard.substring(0,17):idCard);
		}else{
			return false;
		}
	}
	
	public static boolean isNumber(String number) {
		// The pattern also matches an empty string, so "" counts as a number.
		Pattern pattern = Pattern.compile("[0-9]*");   
		Matcher isNum = pattern.matcher(number);   
		return isNum.matches();
	}
	
	public static int dp2px(Context context,int dp){
		float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: at density 1.5, 11dp gives
        // 16.5 + 0.5 = 17.
        return (int)(dp*scale+0.5f);
	}
	
	public static int px2dp(Context context,int px){
		float scale = context.getResources().getDisplayMetrics().density;
		// Rounds the same way: 25px at density 1.5 gives 16.67 + 0.5 = 17.17, which becomes 17dp.
		return (int)(px/scale+0.5f);
	}
	
	/**
	 * Fits a design size into the screen less 20dp on each side and 25px, using height in
	 * landscape and width otherwise, caps the result at 1.2 and stores it. Portrait example at
	 * density 3 with width 1080 and design width 300: (1080 - 120 - 25) / 900 ≈ 1.04.
	 */
	public static float initScale(Context context,int currentWidth,int currentHeight){
		final float MAX_SCALE = 1.2f;
		float scaleTmp;
		if(isLandscape((Activity) context)){
			int height = context.getResources().getDisplayMetrics().heightPixels;
			scaleTmp = ((height-dp2px(context, 20)*2-25)*1.0f/dp2px(context, currentHeight));
		}else{
			int width = context.getResources().getDisplayMetrics().widthPixels;
			scaleTmp = ((width-dp2px(context, 20)*2-25)*1.0f/dp2px(context, currentWidth));
		}
		scale = scaleTmp>MAX_SCALE?MAX_SCALE:scaleTmp;
		return scale;
	}
	
	/**
	 * Returns the stored scale; the context argument is not read.
	 */
	public static float getScale(Context context){
		return scale;
	}
	
	/**
	 * Width-only variant with a 10dp margin per side, no 25px deduction and no storing: width
	 * 1080, density 3 and design width 300 give 1020 / 900 ≈ 1.13.
	 */
	public static float getScale(Context context,View view,int currentWidth){
        view.getWidth();
        final float MAX_SCALE = 1.2f;
        int width = context.getResources().getDisplayMetrics().widthPixels;
        float scale = ((width-dp2px(context, 10)*2)*1.0f/dp2px(context, currentWidth));
        scale = scale>MAX_SCALE?MAX_SCALE:scale;
        return scale;
	}
	
	public static void resetView(View target) {
		// Divides by the stored scale, which undoes a resizeView made with the same scale.
		RelayoutTool.relayoutViewHierarchy(target, 1.0f/scale);
	}

	public static void resizeView(View target) {
		RelayoutTool.relayoutViewHierarchy(target, scale);
	}
	
	public static void runInMainThread(View v,Runnable run){
		// The runnable is dropped, not queued, when the view is null, has no context, or its
		// activity is finishing.
		if(v != null && v.getContext() != null && !((Activity)v.getContext()).isFinishing()){
			v.post(run);
		}
	}
	
	public static Bitmap getShot(Activity activity) {
		View view = activity.getWindow().getDecorView();
		view.buildDrawingCache();
		Rect rect = new Rect();
		view.getWindowVisibleDisplayFrame(rect);
		// The top of the visible frame is taken as the status bar height, so the bitmap starts
		// below it and is full screen height minus that.
		int statusBarHeight = rect.top;
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		view.setDrawingCacheEnabled(true);
		Bitmap bmp = Bitmap.createBitmap(view.getDrawingCache(), 0, statusBarHeight, width, height
				- statusBarHeight);
		view.destroyDrawingCache();
		return bmp;
	}
	
	public static boolean isLandscape(Activity activity){
		// Only exact LANDSCAPE or PORTRAIT requests are trusted; any other value, such as sensor
		// or unspecified, is decided by shape, and a square screen counts as landscape.
		int orient = activity.getRequestedOrientation();
		// Without a fixed landscape/portrait request, decide by the screen's shape
		if (orient != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
				&& orient != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			DisplayMetrics dm = activity.getResources().getDisplayMetrics();
			int width = dm.widthPixels;
			int height = dm.heightPixels;
			if (width < height) {
				orient = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
			} else {
				orient = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
			}
		}
		return orient == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
	}
	
}
