/*
 * Walks a view tree depth-first and rescales it in place by one factor, covering each view's
 * layout params, margins, padding and text size before recursing into its children.
 */
package com.renvanex.open.util;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class RelayoutTool {

	/**
	 * Scales the sizes, margins, padding and text sizes of the view and all its children; a scale
	 * of 1/scale undoes it.
	 */
	public static void relayoutViewHierarchy(View view, float scale) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		if(params != null) {
			// Only positive sizes are scaled, so MATCH_PARENT (-1), WRAP_CONTENT (-2) and 0 stay
			// as they are.
			if(params.width > 0) {
				params.width = scaled(params.width, scale);
			}
			if(params.height > 0) {
				params.height = scaled(params.height, scale);
			}
			if(params instanceof ViewGroup.MarginLayoutParams) {
				ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
				margins.setMargins(scaled(margins.leftMargin, scale), scaled(margins.topMargin, scale),
						scaled(margins.rightMargin, scale), scaled(margins.bottomMargin, scale));
			}
			// Setting the params back asks for a new layout pass with the changed values.
			view.setLayoutParams(params);
		}
		view.setPadding(scaled(view.getPaddingLeft(), scale), scaled(view.getPaddingTop(), scale),
				scaled(view.getPaddingRight(), scale), scaled(view.getPaddingBottom(), scale));
		if(view instanceof TextView) {
			TextView textView = (TextView) view;
			// Text size is read and written in pixels, so 24px text at scale 1.5 becomes 36px.
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize() * scale);
		}
		if(view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for(int i = 0; i < group.getChildCount(); i++) {
				relayoutViewHierarchy(group.getChildAt(i), scale);
			}
		}
	}

	private static int scaled(int size, float scale) {
		// Rounds half up: 10 * 1.25 = 12.5 becomes 13.
		return Math.round(size * scale);
	}
}
