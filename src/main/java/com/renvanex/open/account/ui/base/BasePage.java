/*
 * Abstract base for pages drawn as a FrameLayout inside a PageSupport host, whose Context is cast
 * to Activity for finishing and lifecycle checks. Subclasses supply the title and right-button
 * text and may override the left-button text and the visibility defaults. The second constructor
 * inflates a layout, rescales it with ToolUtils.getScale and adds it to this page. Progress and
 * toast work is posted to a Handler made at construction, and back presses go to the left-button
 * handler, which by default only hides the keyboard.
 */
package com.renvanex.open.account.ui.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.renvanex.open.account.ui.PageId;
import com.renvanex.open.account.ui.PageSupport;
import com.renvanex.open.account.ui.widget.LProgressDialog;
import com.renvanex.open.util.DeviceUtils;
import com.renvanex.open.util.LogUtil;
import com.renvanex.open.util.RelayoutTool;
import com.renvanex.open.util.ToolUtils;

public abstract class BasePage extends FrameLayout implements View.OnClickListener, PageId, Handler.Callback {
	protected Context context;
	protected PageSupport support;
	protected Handler handler;
	protected LProgressDialog progress;

	/**
	 * Opaque payload passed in through setData; this class only stores it for subclasses.
	 */
	protected Object data;

	public void setData(Object data) {
		this.data = data;
	}

	public abstract String getTitle();

	public abstract String getRightButtonText();

	public String getLeftButtonText() {
		return "";
	}

	public boolean setTopLayoutVisible() {
		return true;
	}

	public boolean setLeftBtnVisible() {
		return true;
	}

	public BasePage(PageSupport support) {
		// closeSelf and isShowing cast this Context to Activity, so the support must hand back an
		// Activity.
		super(support.getContext());
		this.support = support;
		this.context = getContext();
		// A Handler without a Looper argument binds to the constructing thread's Looper, so pages
		// must be built on a thread that has one, normally the UI thread.
		handler = new Handler(this);
	}

	public BasePage(PageSupport support, int layout) {
		this(support);
		// attachToRoot is false so the layout params are read for this parent but the view is
		// added only after rescaling.
		View view = LayoutInflater.from(context).inflate(layout, this, false);
		RelayoutTool.relayoutViewHierarchy(view, ToolUtils.getScale(context));
		addView(view);
	}

	public void onLeftButtonClicked(View v) {
		DeviceUtils.hideKeyboard(v);
	}

	public void onRightButtonClicked(View v) {
		DeviceUtils.hideKeyboard(v);
	}

	@Override
	public void onPageSelected(int id) {
		LogUtil.d("selected page " + id);
	}

	public void showProgress(final boolean active) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				// Checked when the runnable runs, not when it is posted, so a request queued
				// before the Activity starts finishing is dropped.
				if (isShowing()) {
					if (active) {
						if (progress == null) {
							progress = new LProgressDialog(context);
						}
						progress.show();
					} else {
						if (progress != null) {
							progress.dismiss();
							progress = null;
						}
					}

				}
			}
		});
	}

	public void showToastMessage(final String msg) {
		// The split takes a regex, so the pipe is escaped; "600 | timeout" becomes code "600" and
		// text "timeout". Trailing empty parts are dropped, so "abc|" has one part and is shown
		// whole.
		String[] args = msg.split("\\|");
		if (args.length > 1) {
			showToastMessage(args[0].trim(), args[1].trim());
		} else {
			handler.post(new Runnable() {

				@Override
				public void run() {
					Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
				}
			});
		}
	}

	public void showToastMessage(final String code, final String msg) {

		handler.post(new Runnable() {

			@Override
			public void run() {
				// Codes 600 and 601 replace the server text with a fixed network-failure message;
				// code must be non-null here.
				if (code.equals("601") || code.equals("600")) {
					Toast.makeText(context, "无法连接服务器，请检查网络后重试", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
				}

			}
		});
	}

	public void closeSelf() {
		((Activity) context).finish();
	}

	@SuppressWarnings("unchecked")
	public <T> T castViewById(int id) {
		return (T) findViewById(id);
	}

	public boolean isShowing() {
		if (context == null) {
			return false;
		} else {
			return !((Activity) context).isFinishing();
		}

	}

	@Override
	public boolean handleMessage(Message msg) {

		return false;
	}

	/**
	 * Keeps btn visible only while et has focus and non-empty text; both listeners are needed
	 * because typing and focus changes can each alter that state.
	 */
	protected void setTextChangedListener(final EditText et, final ImageView btn) {

		et.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String content = s.toString();
				if (et.isFocused()) {
					btn.setVisibility(TextUtils.isEmpty(content) ? View.INVISIBLE : View.VISIBLE);
				} else {
					btn.setVisibility(View.INVISIBLE);
				}

			}
		});
		// This replaces any focus listener already set on et.
		et.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Gaining focus with empty text changes nothing; btn keeps the INVISIBLE state set
				// when focus was last lost.
				if (hasFocus && !TextUtils.isEmpty(et.getText().toString())) {
					btn.setVisibility(View.VISIBLE);
				} else if (!hasFocus) {
					btn.setVisibility(View.INVISIBLE);
				}
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogUtil.i("called activity result");
	}

	@Override
	public void onBackPressed() {
		// Back is handled as a left-button click, with this page as the view whose keyboard is
		// hidden.
		onLeftButtonClicked(BasePage.this);
	}

	protected void setVisiable(boolean isVisable) {
		try {
			// getRootView returns the top of the view hierarchy, so this hides the whole window
			// content, not only this page; INVISIBLE still keeps its layout space.
			this.getRootView().setVisibility(isVisable ? View.VISIBLE : View.INVISIBLE);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
}
