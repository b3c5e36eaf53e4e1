/*
 * Base activity that routes progress-dialog and toast requests through a Handler created in
 * onCreate on the activity's thread, so calls made from other threads reach that thread.
 * showProgress queues a message that handleMessage turns into showing or dismissing one shared
 * LProgressDialog. closeSelf drops queued progress messages before finishing, and onDestroy
 * dismisses a dialog that is still up.
 */
package com.renvanex.open.account.ui.base;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.renvanex.open.account.ui.widget.LProgressDialog;

public class BaseActivity extends Activity implements Handler.Callback {
	/**
	 * The only message code handleMessage acts on; any other what value is ignored.
	 */
	private static final int MSG_UPDATE_PROGRESS_STATUS = 1;

	protected Handler handler;
	protected LProgressDialog progress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setFinishOnTouchOutside(false);
		// setFinishOnTouchOutside方法的解释如下：
		// 如果设置为true，用户尝试在自己的window之外进行点击时，
		// 此Activity可以结束自己。如果设置为false，Activity将不会结束

		handler = new Handler(this);
	}

	public int getIntExtra(String key, int defaultValue) {
		return getIntent().getIntExtra(key, defaultValue);
	}

	@SuppressWarnings("unchecked")
	public <T> T castViewById(int id) {
		return (T) super.findViewById(id);
	}

	public void showProgress(boolean active) {
		// The flag is boxed into msg.obj as a Boolean and unboxed in handleMessage.
		handler.obtainMessage(MSG_UPDATE_PROGRESS_STATUS, active).sendToTarget();
	}

	public void showToastMessage(final String msg) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(BaseActivity.this, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	public void closeSelf() {
		// Queued progress updates are dropped, so none opens a dialog after finish.
		handler.removeMessages(MSG_UPDATE_PROGRESS_STATUS);
		finish();
	}

	public boolean isShowing() {
		return !isFinishing() && BaseActivity.this != null;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_UPDATE_PROGRESS_STATUS:
			boolean active = (Boolean) msg.obj;
			if (active) {
				// One dialog is reused while shown; hiding dismisses and drops it, so the next
				// show builds a new one.
				if (progress == null) {
					progress = new LProgressDialog(this);
				}
				progress.show();
			} else {
				if (progress != null) {
					progress.dismiss();
					progress = null;
				}
			}
			break;

		}
		// Returning false lets the Handler fall through to its own handleMessage, which does
		// nothing for a plain Handler.
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (progress != null && progress.isShowing()) {
			progress.dismiss();
		}
	}
}
