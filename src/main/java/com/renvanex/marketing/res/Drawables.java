/*
 * Builds view backgrounds as UiTools shape drawables from a fill color and a corner radii array,
 * including a pressed-state selector for dialog buttons.
 */
package com.renvanex.marketing.res;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import com.renvanex.marketing.tool.UiTools;

public class Drawables {
	public static Drawable background(Context context, int color, float[] outerR) {
		return UiTools.createShapeDrawable(context, color, outerR);
	}

	public static Drawable circleProgress(Context context) {
		return null;
	}

	/** 白色到绿色的Selector，按钮点击样式 */
	public static Drawable whiteGreenSelector(Context context, float[] outerR) {
		StateListDrawable bg = new StateListDrawable();

		// The negated attribute matches the not-pressed state, so the button is white at rest; the
		// next line turns it green while pressed, and both shapes use the same corners.
		bg.addState(new int[] { -android.R.attr.state_pressed }, UiTools.createShapeDrawable(context, Colors.BG_WHITE, outerR));
		bg.addState(new int[] { android.R.attr.state_pressed }, UiTools.createShapeDrawable(context, Colors.BG_GREEN, outerR));

		return bg;
	}
}
