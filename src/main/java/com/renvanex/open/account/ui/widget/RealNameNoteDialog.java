/*
 * Shows a prompt about setting real-name details, with a cancel button and a button that goes to
 * setup. showDialog builds a themed, title-less Dialog and rescales and shows it. Each button
 * dismisses the dialog and then calls the matching RealNameNoteDialogListener method.
 */
package com.renvanex.open.account.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;

import com.renvanex.open.util.RelayoutTool;
import com.renvanex.open.util.ToolUtils;
import com.renvanex.opensdk.R;

public class RealNameNoteDialog {

	public interface RealNameNoteDialogListener {
		void changeToSetRealName();
		void cancel();
	}

	private Context context;
	private RealNameNoteDialogListener listener;

	private Dialog mDialog;
	private Button cancelBtn, setRealNameBtn;

	public RealNameNoteDialog(Context context, RealNameNoteDialogListener listener) {
		this.context = context;
		this.listener = listener;
	}

	public void showDialog() {
		mDialog = new Dialog(context, R.style.AccountDialogTheme);
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.setContentView(R.layout.account_dialog_real_name_note);
		cancelBtn = mDialog.findViewById(R.id.btnCancel);
		cancelBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
				// The listener runs only after dismiss and without a null check, so the
				// constructor must receive one.
				listener.cancel();
			}
		});
		setRealNameBtn = mDialog.findViewById(R.id.btnSetRealName);
		setRealNameBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
				listener.changeToSetRealName();
			}
		});
		// The scale here comes from ToolUtils.initScale with the fixed arguments 306 and 278, not
		// from getScale as in the other dialogs.
		RelayoutTool.relayoutViewHierarchy(mDialog.getWindow().getDecorView(), ToolUtils.initScale(context, 306, 278));
		mDialog.show();
	}

}
