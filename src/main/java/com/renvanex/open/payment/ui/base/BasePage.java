/*
 * Abstract page view that an activity hosts, with a title, button texts, and shared helpers for
 * progress dialogs, toasts and closing. Each page is built from a PageSupport, which supplies the
 * context, and optionally from a layout that is inflated and rescaled by the scale stored in
 * ToolUtils. Progress changes go as messages to a Handler bound to this page, and handleMessage
 * shows or dismisses an LProgressDialog. The context is cast to Activity for dialogs, finishing
 * and isShowing, so pages must live in an activity.
 */
package com.renvanex.open.payment.ui.base;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.renvanex.open.payment.ui.PageId;
import com.renvanex.open.payment.ui.PageSupport;
import com.renvanex.open.payment.ui.widget.LProgressDialog;
import com.renvanex.open.util.DeviceUtils;
import com.renvanex.open.util.LogUtil;
import com.renvanex.open.util.RelayoutTool;
import com.renvanex.open.util.ToolUtils;

public abstract class BasePage extends FrameLayout implements
		View.OnClickListener, PageId, Handler.Callback {

	/**
	 * Message code for progress changes; closeSelf clears pending ones by this code.
	 */
	private static final int MSG_UPDATE_PROGRESS_STATUS = 1;
	protected PageSupport support;
	protected Context context;
	
	protected Handler handler;
	protected LProgressDialog progress;
	/**
	 * Arbitrary payload a caller hands over through setData; subclasses decide how to read it.
	 */
	protected Object data;
	
	public void setData(Object data){
	    this.data = data;
	}
	
	public abstract String getTitle();
	public abstract String getRightButtonText();
	public String getLeftButtonText(){
		return "";
	}
	
	public BasePage(PageSupport support) {
		super(support.getContext());
		this.support = support;
		context = getContext();
		// The handler uses the thread running this constructor, so progress messages and toasts
		// run there even when requested from other threads.
		handler = new Handler(this);
	}

	public BasePage(PageSupport support, int layout) {
		this(support);
		// Inflated without attaching, so the tree can be rescaled before it is added as the single
		// child.
		View container = LayoutInflater.from(context).inflate(layout, this, false);
		RelayoutTool.relayoutViewHierarchy(container, ToolUtils.getScale(context));
		addView(container);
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

	public void showProgress(boolean active) {
		// Sent as a message rather than shown directly, so it can be called off the handler's
		// thread; the Boolean travels in msg.obj.
		handler.obtainMessage(MSG_UPDATE_PROGRESS_STATUS, active)
				.sendToTarget();
	}

	public void showToastMessage(final String msg) {
		handler.post(new Runnable() {
			public void run() {
				Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	public void closeSelf() {
		// Drops queued progress updates so none fires against the activity being finished.
		handler.removeMessages(MSG_UPDATE_PROGRESS_STATUS);
		((Activity) context).finish();
	}

	@SuppressWarnings("unchecked")
	public <T> T castViewById(int id) {
		return (T) findViewById(id);
	}

	public boolean isShowing() {
		// A null context counts as not showing; otherwise the page shows until its activity starts
		// finishing.
		return context == null ? false : !((Activity) context).isFinishing();
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_UPDATE_PROGRESS_STATUS: {
			boolean active = (Boolean) msg.obj;
			if (active) {
				// Each true message builds a fresh dialog; false dismisses the current one, and
				// does nothing if none exists.
				progress = new LProgressDialog((Activity) context);
				progress.show();
			} else {
				if (progress != null) {
					progress.dismiss();
					progress = null;
				}
			}
		}
			break;
		}

		// Returning false lets the Handler go on to its own handleMessage after this callback.
		return false;
	}
	
	protected void setSelectAllOnFocus(final EditText et) {
		et.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Select-all is turned on only once the field is clicked, not when it is set up.
				et.setSelectAllOnFocus(true);
			}
		});
	}
	
	public void onBackPressed(){
		// Back behaves like the left button, which by default only hides the keyboard.
		onLeftButtonClicked(this);
	}

}
