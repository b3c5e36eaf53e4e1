/*
 * WebView that clips its drawing to a rounded rectangle once setRadius gives its size and corner
 * radius; before that it draws normally.
 */
package com.renvanex.marketing.res;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.webkit.WebView;

/**
 * 按圆角矩形裁剪的 WebView
 */
public class CusWebView extends WebView {
	private Path clipPath = null;

	public CusWebView(Context context) {
		super(context);
	}

	/**
	 * Width and height are pixels fixed at call time; the path does not follow later size changes.
	 */
	public void setRadius(int width, int height, int radius) {
		clipPath = new Path();
		clipPath.addRoundRect(new RectF(0, 0, width, height), radius, radius, Path.Direction.CW);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (clipPath == null) {
			super.onDraw(canvas);
			return;
		}
		// The canvas scrolls with the page; the clip stays on the view.
		int save = canvas.save();
		// Example: when scrolled to y 300, the clip is placed at 300 in canvas space, which is the
		// view's top edge on screen.
		canvas.translate(getScrollX(), getScrollY());
		canvas.clipPath(clipPath);
		canvas.translate(-getScrollX(), -getScrollY());
		super.onDraw(canvas);
		canvas.restoreToCount(save);
	}
}
