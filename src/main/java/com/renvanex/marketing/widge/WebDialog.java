/*
 * Shows a web page in a dialog sized to the window's visible display frame, with back, forward and
 * close controls supplied by a LayoutWeb. Each control uses this dialog as both its click and
 * touch listener. onTouch never consumes events, so clicks always reach onClick.
 */
package com.renvanex.marketing.widge;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renvanex.marketing.res.LayoutWeb;

public class WebDialog extends Dialog implements View.OnClickListener, View.OnTouchListener {
	@SuppressLint("InlinedApi")
	public WebDialog(Context context) {
		super(context, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar);
		
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		
		setTitle(null);
		setCanceledOnTouchOutside(false);

		// The visible frame is measured once, at construction, so the dialog keeps that size even
		// if the display area later changes.
		WindowManager.LayoutParams params = getWindow().getAttributes();
		Rect outRect = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
		params.width = outRect.width();
		params.height = outRect.height();
		getWindow().setAttributes(params);

		container = new LayoutWeb(context);
		setContentView(container);
		
		container.getLeftImg().setOnClickListener(this);
		container.getLeftImg().setOnTouchListener(this);
		container.getRightImg().setOnClickListener(this);
		container.getRightImg().setOnTouchListener(this);
		container.getCloseImg().setOnClickListener(this);
		container.getCloseImg().setOnTouchListener(this);
	}

	private LayoutWeb container;

	public void loadUrl(String url) {
		container.getWeb().loadUrl(url);
	}

	/**
	 * WebViewClient that keeps links inside the same web view and, after each page loads, logs
	 * only whether cookies exist for its URL, not their values.
	 */
	class ViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			CookieManager cookieManager = CookieManager.getInstance();
			String cookieStr = cookieManager.getCookie(url);
			Log.e("cookies", "Cookies present = " + (cookieStr != null));

			super.onPageFinished(view, url);
		}
	}

	/*
	 * @see android.view.View.OnTouchListener#onTouch(android.view.View,
	 * android.view.MotionEvent)
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	/*
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		// goBack and goForward do nothing when the web view has no history in that direction.
		if (v == container.getLeftImg()) {
			container.getWeb().goBack();
		} else if (v == container.getRightImg()) {
			container.getWeb().goForward();
		} else if (v == container.getCloseImg()) {
			dismiss();
		}
	}
}
