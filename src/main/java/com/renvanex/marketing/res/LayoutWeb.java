/*
 * Full-screen in-app browser view: a 48 dp title bar with back, forward and close touch areas and
 * a centered title, then a thin horizontal progress bar, then a WebView below. The chrome client
 * drives the progress bar from page load progress, and the view client keeps navigation in the
 * same WebView. The getters hand out the touch-area containers, the title and the WebView so
 * callers can wire up navigation and set the title text.
 */
package com.renvanex.marketing.res;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvanex.marketing.tool.ResTools;
import com.renvanex.marketing.tool.UiTools;

public class LayoutWeb extends LinearLayout {
	
	private CusWebView			web			= null;
	private ProgressBar			progressBar	= null;
	
	private RelativeLayout		leftView	= null;
	private ImageView			leftImg		= null;
	
	/**
	 * Fixed ids let RelativeLayout rules refer to siblings; the forward area is placed RIGHT_OF
	 * the view that carries this id.
	 */
	private static final int	ID_TITLE_BACK_ICON	= 123;
	
	private RelativeLayout		rightView	= null;
	private ImageView			rightImg	= null;
	
	private TextView			titleTv		= null;
	private RelativeLayout		closeView;
	private ImageView			closeImg;
	
	private static final int	ID_TITLE_GO_ICON	= 124;
	
	private static final int	ID_TITLE_CLOSE_ICON	= 125;
	
	@SuppressLint("SetJavaScriptEnabled")
	public LayoutWeb(Context context) {
		super(context);
		
		setOrientation(VERTICAL);
		setBackground(Drawables.background(context, Colors.BG_WHITE, UiTools.roundAll(context)));
		
		// 标题部分
		RelativeLayout tab = new RelativeLayout(context);
		LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UiTools.dp2px(context, 48));
		addView(tab, lp);
		
		this.leftView = new RelativeLayout(context);
		this.leftView.setId(ID_TITLE_BACK_ICON);
		RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(UiTools.dp2px(context, 32),
		    UiTools.dp2px(context, 48));
		// This margin is 5 raw pixels and only shifts the back area away from the bar's left edge.
		rl.leftMargin = 5;
		tab.addView(this.leftView, rl);
		
		this.leftImg = new ImageView(context);
		this.leftImg.setImageDrawable(ResTools.getDrawable(getResources(), "ic_ab_back_holo_light_am.png"));
		RelativeLayout.LayoutParams rlli = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		rlli.addRule(RelativeLayout.CENTER_IN_PARENT);
		this.leftView.addView(this.leftImg, rlli);
		
		this.rightView = new RelativeLayout(context);
		this.rightView.setId(ID_TITLE_GO_ICON);
		RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(UiTools.dp2px(context, 32), UiTools.dp2px(
		    context, 48));
		// Anchoring to the back area puts the forward area right beside it, so both sit together
		// at the left of the bar.
		rp.addRule(RelativeLayout.RIGHT_OF, ID_TITLE_BACK_ICON);
		tab.addView(this.rightView, rp);
		
		this.rightImg = new ImageView(context);
		this.rightImg.setImageDrawable(ResTools.getDrawable(getResources(), "ic_ab_go_holo_light_am.png"));
		RelativeLayout.LayoutParams rlRight = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		rlRight.addRule(RelativeLayout.CENTER_IN_PARENT);
		this.rightView.addView(this.rightImg, rlRight);
		
		this.titleTv = new TextView(context);
		this.titleTv.setText("论坛");
		this.titleTv.setTextColor(0xFF000000);
		// A bare number here is read as scaled pixels.
		this.titleTv.setTextSize(16);
		rl = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// The title centers on the whole bar, not on the space between the icon areas.
		rl.addRule(RelativeLayout.CENTER_IN_PARENT);
		tab.addView(this.titleTv, rl);
		
		this.closeView = new RelativeLayout(context);
		this.closeView.setId(ID_TITLE_CLOSE_ICON);
		rl = new RelativeLayout.LayoutParams(UiTools.dp2px(context, 32), UiTools.dp2px(context, 48));
		// The close area pins to the right edge on its own, with no link to the other two areas.
		rl.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		tab.addView(this.closeView, rl);
		
		this.closeImg = new ImageView(context);
		this.closeImg.setImageDrawable(ResTools.getDrawable(getResources(), "ic_close_normal_holo_light.png"));
		
		rl = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		rl.addRule(RelativeLayout.CENTER_IN_PARENT);
		this.closeView.addView(this.closeImg, rl);
		
		// 进度条
		this.progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		// The bar's height is 5 raw pixels, not dp.
		RelativeLayout.LayoutParams rlProgressBar = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 5);
		addView(this.progressBar, rlProgressBar);
		
		// 浏览器部分
		int iWidth = UiTools.screenWidth(context);
		int iHeight = UiTools.screenHeight(context);
		this.web = new CusWebView(context);
		// The corner radius is sized against the full screen width and height, not the WebView's
		// measured size.
		this.web.setRadius(iWidth, iHeight, UiTools.dp2px(context, 3));
		this.web.setBackgroundColor(Colors.BG_GRAY);
		this.web.setWebViewClient(new ViewClient());
		this.web.setWebChromeClient(new ChromeClient());
		WebSettings settings = this.web.getSettings();
		settings.setJavaScriptEnabled(true);
		// Added last with MATCH_PARENT height, the WebView takes the space left below the title
		// bar and the progress bar.
		addView(this.web, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}
	
	public CusWebView getWeb() {
		return this.web;
	}
	
	/**
	 * Returns the 32 by 48 dp container rather than the icon, so a click listener set on it covers
	 * the whole touch area; the forward and close getters work the same way.
	 */
	public View getLeftImg() {
		return this.leftView;
	}
	
	public View getRightImg() {
		return this.rightView;
	}
	
	public View getCloseImg() {
		return this.closeView;
	}
	
	public TextView getTitleTv() {
		return this.titleTv;
	}
	
	public ProgressBar getProgressBar() {
		return this.progressBar;
	}
	
	class ChromeClient extends WebChromeClient {
		ChromeClient() {
			
		}
		
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// At 100 the bar becomes INVISIBLE, which keeps its row so the WebView does not shift.
			// Any lower value shows it again and sets the fill, e.g. 40 after a finished load
			// makes it visible at 40 percent.
			if (newProgress == 100) {
				progressBar.setVisibility(View.INVISIBLE);
			} else {
				if (View.INVISIBLE == progressBar.getVisibility()) {
					progressBar.setVisibility(View.VISIBLE);
				}
				progressBar.setProgress(newProgress);
			}
			super.onProgressChanged(view, newProgress);
		}
	}
	
	class ViewClient extends WebViewClient {
		ViewClient() {
			
		}
		
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
		
	}
}
