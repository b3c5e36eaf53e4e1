/*
 * AlertDialog built from the account_dialog_notice layout in onCreate, so the content is inflated
 * only when the dialog is first shown. Each of its two buttons dismisses the dialog and then
 * reports the choice to the CheckBingListener. setCancelable(false) blocks back presses and
 * outside touches, so the user closes it through a button.
 */
package com.renvanex.open.account.ui.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renvanex.open.account.data.model.LoginModel;
import com.renvanex.open.util.RelayoutTool;
import com.renvanex.open.util.ToolUtils;
import com.renvanex.opensdk.R;

public class CheckBingDialog extends AlertDialog {

	CheckBingListener listener;
	Activity activity;

	public CheckBingDialog(Activity activity, CheckBingListener listener) {
		super(activity, R.style.AccountDialogTheme);
		this.listener = listener;
		this.activity = activity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// onCreate runs on the first show, so the activity passed in is what inflates and sizes
		// the content at that point.
		initContentView(activity);
	}

	void initContentView(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.account_dialog_notice, null);
		Button dialogBtnCancel = view.findViewById(R.id.btnBindLater);
		dialogBtnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				listener.cancelBingAccount();
			}
		});
		Button dialogBtnGo = view.findViewById(R.id.btnBindImmediately);
		dialogBtnGo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				listener.toBingAccount();
			}
		});

		TextView tvUnbindDesc = view.findViewById(R.id.tvUnbindDesc);
		// LoginModel.getLastLoginRecord() must return a record when the dialog is shown, or
		// reading account throws.
		tvUnbindDesc.setText(context.getString(R.string.text_account_unbinded, LoginModel.getLastLoginRecord().account));
		// Scaled with ToolUtils.initScale and fixed arguments rather than getScale.
		RelayoutTool.relayoutViewHierarchy(view, ToolUtils.initScale(context, 306, 278));
		setContentView(view);
		setCancelable(false);
	}

	public static interface CheckBingListener {
		void cancelBingAccount();

		void toBingAccount();
	}

}
