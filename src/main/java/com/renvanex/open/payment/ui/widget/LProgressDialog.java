/*
 * Progress dialog that cannot be cancelled and uses a large style and a custom layout, set each
 * time it is shown.
 */
package com.renvanex.open.payment.ui.widget;

import android.app.ProgressDialog;
import android.content.Context;

import com.renvanex.opensdk.R;

public class LProgressDialog extends ProgressDialog{

	public LProgressDialog(Context context) {
		this(context, R.style.LargeProgressDialogStyle);
	}

	public LProgressDialog(Context context, int theme) {
		super(context, theme);
		// Back presses do not dismiss it; callers must call dismiss.
		setCancelable(false);
	}
	
	@Override
	public void show() {
		super.show();
		// Applied after show so the custom layout replaces the default progress layout that the
		// platform dialog installs.
		init(getContext());
	}
	
	private void init(Context context){
		setContentView(R.layout.opensdk_layout_progress_dialog);
	}

}
