/*
 * Exit dialog view with a web area above two equal-width buttons. The web area stacks a rounded
 * WebView and a centered spinner in one FrameLayout. The inner clients keep link clicks inside the
 * WebView and hide the spinner once loading is nearly done. Callers use the getters to load
 * content into the WebView and attach click handlers to both buttons.
 */
package com.renvanex.marketing.res;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.renvanex.marketing.tool.UiTools;

public class LayoutExit extends LinearLayout {
	private CusWebView	web			= null;
	private ProgressBar	webProgress	= null;

	private Button		btnLeft		= null;
	private Button		btnRight	= null;

	public WebView getWeb() {
		return this.web;
	}

	public Button getLeftButton() {
		return this.btnLeft;
	}

	public Button getRightButton() {
		return this.btnRight;
	}

	public LayoutExit(Context context) {
		super(context);

		setOrientation(VERTICAL);
		setBackground(Drawables.background(context, Colors.BG_WHITE, UiTools.roundAll(context)));

		FrameLayout flWeb = new FrameLayout(context);

		// The height follows the golden ratio of the dialog width, e.g. a width of 1000 px gives
		// (int)(1000 / 1.618) = 618 px.
		int iWidth = UiTools.dialogWidth(context);
		int iHeight = (int) (iWidth / 1.618);

		FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(iWidth, iHeight);
		addView(flWeb, fl);

		this.web = new CusWebView(context);
		this.web.setRadius(iWidth, iHeight, dp2px(3));
		this.web.setBackgroundColor(Colors.BG_GRAY);
		this.web.setWebViewClient(new ViewClient());
		this.web.setWebChromeClient(new ChromeClient());
		this.web.getSettings().setJavaScriptEnabled(true);
		flWeb.addView(this.web, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		// The spinner starts visible and draws over the WebView because it is added to the
		// FrameLayout after it.
		this.webProgress = new ProgressBar(context);
		this.webProgress.setVisibility(View.VISIBLE);
		fl = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.CENTER;
		flWeb.addView(this.webProgress, fl);

		LinearLayout llButtons = new LinearLayout(context);
		llButtons.setBackground(Drawables.background(context, Colors.BG_GRAY, UiTools.roundBottom(context)));
		LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		addView(llButtons, ll);

		// Margins are left, top, right, bottom in dp; this 0.5 dp right margin and the 0.5 dp left
		// margin on the right button leave a thin gap where the gray bar behind shows through.
		this.btnLeft = createButton(context, new float[] { 0f, 0f, .5f, 0f });
		this.btnLeft.setText("确定退出");
		this.btnLeft.setTextColor(Colors.darkWhite());

		this.btnLeft.setBackground(Drawables.whiteGreenSelector(context, UiTools.roundLeftBottom(context)));
		// It is added without params, so the weighted params set in createButton apply.
		llButtons.addView(this.btnLeft);

		this.btnRight = createButton(context, new float[] { .5f, 0f, 0f, 0f });
		this.btnRight.setText("继续游戏");
		this.btnRight.setTextColor(Colors.darkWhite());
		this.btnRight.setBackground(Drawables.whiteGreenSelector(context, UiTools.roundRightBottom(context)));
		llButtons.addView(this.btnRight);

	}

	private Button createButton(Context context, float[] fMargin) {
		Button btn = new Button(context);
		btn.setTextColor(Color.WHITE);
		btn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0F);
		// Zero width with weight 1 makes the two buttons split the bar width equally, each 42 dp
		// tall.
		LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(0, dp2px(42));
		btn.setLayoutParams(ll);
		ll.weight = 1;

		// A null array leaves all four margins at zero.
		if (fMargin != null) {
			ll.leftMargin = dp2px(fMargin[0]);
			ll.topMargin = dp2px(fMargin[1]);
			ll.rightMargin = dp2px(fMargin[2]);
			ll.bottomMargin = dp2px(fMargin[3]);
		}
		return btn;
	}

	private int dp2px(float fDP) {
		return UiTools.dp2px(getContext(), fDP);
	}

	class ChromeClient extends WebChromeClient {
		ChromeClient() {

		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);

			// Values from 3 to 98 leave visibility unchanged, so a reload that restarts near 0
			// shows the spinner again, and it disappears at 99 or 100.
			if (newProgress <= 2) {
				LayoutExit.this.webProgress.setVisibility(View.VISIBLE);
			}

			if (newProgress >= 99) {
				LayoutExit.this.webProgress.setVisibility(View.GONE);
			}
		}
	}

	class ViewClient extends WebViewClient {
		ViewClient() {

		}

		/**
		 * Every link a page follows loads into this same WebView and returns true to mark it
		 * handled, so no outside browser opens.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
	}
}
