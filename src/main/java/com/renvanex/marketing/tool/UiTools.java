/*
 * Helpers that turn dp into pixels using the screen density and build rounded-rectangle fills. The
 * round* methods return the eight-value radius arrays that createShapeDrawable passes to
 * RoundRectShape.
 */
package com.renvanex.marketing.tool;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;

public class UiTools {

	private static final int RADIUS_DP = 5;

	/**
	 * context is not read; the corners come only from outerR.
	 */
	public static Drawable createShapeDrawable(Context context, int color, float[] outerR) {
		ShapeDrawable drawable = new ShapeDrawable(new RoundRectShape(outerR, null, null));
		drawable.getPaint().setColor(color);
		return drawable;
	}

	/** 圆角半径的顺序：左上、右上、右下、左下，每个角 x、y 两个值 */
	public static float[] roundAll(Context context) {
		// Example: at density 3 the 5 dp radius becomes 15 px.
		float r = dp2px(context, RADIUS_DP);
		return new float[] { r, r, r, r, r, r, r, r };
	}

	public static float[] roundBottom(Context context) {
		float r = dp2px(context, RADIUS_DP);
		return new float[] { 0, 0, 0, 0, r, r, r, r };
	}

	public static float[] roundLeftBottom(Context context) {
		float r = dp2px(context, RADIUS_DP);
		// Only the last pair, the bottom-left corner, is rounded.
		return new float[] { 0, 0, 0, 0, 0, 0, r, r };
	}

	public static float[] roundRightBottom(Context context) {
		float r = dp2px(context, RADIUS_DP);
		// Only the third pair, the bottom-right corner, is rounded.
		return new float[] { 0, 0, 0, 0, r, r, 0, 0 };
	}

	/** 对话框宽度：屏幕短边的 80% */
	public static int dialogWidth(Context context) {
		// Example: on a 1080 by 1920 screen the shorter side is 1080, and 1080 * 4 / 5 gives 864.
		// Multiplying before dividing keeps the integer result from losing precision early.
		return Math.min(screenWidth(context), screenHeight(context)) * 4 / 5;
	}

	public static int dp2px(Context context, float dp) {
		// Adding 0.5 before the int cast rounds positive values to the nearest pixel: 5 dp at
		// density 2.625 is 13.125, which becomes 13.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int screenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int screenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}
}
