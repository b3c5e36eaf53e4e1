/*
 * Fixed ARGB colours for the marketing views, plus a pressed-state text colour list.
 */
package com.renvanex.marketing.res;

import android.content.res.ColorStateList;

public class Colors {
	public static final int BG_WHITE = 0xFFFFFFFF;
	public static final int BG_GRAY = 0xFFEEEEEE;
	public static final int BG_GREEN = 0xFF4CAF50;

	private static final int TEXT_DARK = 0xFF333333;

	/** 平时深色文字，按下时白色（按钮背景此时为绿色） */
	public static ColorStateList darkWhite() {
		// State sets are matched in order, so the pressed entry must come first. The empty set
		// matches any state and serves as the fallback.
		return new ColorStateList(new int[][] { { android.R.attr.state_pressed }, {} },
				new int[] { BG_WHITE, TEXT_DARK });
	}
}
