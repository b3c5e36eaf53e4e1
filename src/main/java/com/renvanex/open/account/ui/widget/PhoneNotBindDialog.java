/*
 * Shows a one-button notice saying the entered phone number has no bound account. Each showDialog
 * call builds a new themed, title-less Dialog from the shared base layout, fills its two text
 * views, wires the button to dismiss, rescales the views and shows it.
 */
package com.renvanex.open.account.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.renvanex.open.util.RelayoutTool;
import com.renvanex.open.util.ToolUtils;
import com.renvanex.opensdk.R;

/**
 * 手机未绑定账号的提示框。
 */
public class PhoneNotBindDialog {

	private Context context;

	private Dialog mDialog;
	private TextView tvNotice, tvDesc;
	private Button btnOk;

	public PhoneNotBindDialog(Context context) {
		this.context = context;
	}

	public void showDialog() {
		mDialog = new Dialog(context, R.style.AccountDialogTheme);
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.setContentView(R.layout.account_dialog_base);
		tvNotice = mDialog.findViewById(R.id.tvNotice);
		tvNotice.setText("没有绑定信息");
		tvDesc = mDialog.findViewById(R.id.tvDesc);
		tvDesc.setText("该手机号尚未绑定任何账号，请确认后再输入");
		btnOk = mDialog.findViewById(R.id.btnOk);
		btnOk.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
			}
		});
		// Scaling runs on the decor view after setContentView, so every view of the layout is
		// adjusted before the dialog is shown.
		RelayoutTool.relayoutViewHierarchy(mDialog.getWindow().getDecorView(), ToolUtils.getScale(context));
		mDialog.show();
	}

}
