/*
 * Builds a title-less dialog on each showDialog call, reusing the phone-registered layout and
 * overwriting its notice, description and link texts to report that the account has no bound
 * phone. The whole decor view is rescaled with ToolUtils.getScale just before showing.
 */
package com.renvanex.open.account.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.renvanex.open.util.RelayoutTool;
import com.renvanex.open.util.ToolUtils;
import com.renvanex.opensdk.R;

/**
 * Notice that the account has no bound phone. The underlined link dismisses the dialog and calls
 * changeToCustomerService. OK only dismisses it.
 */
public class AccountNoPhoneDialog {

	private Context context;

	private Dialog mDialog;
	private TextView tvNotice;
	private TextView tvDesc;
	private Button btnOk;
	private TextView tvLogin;
	private AccountNoPhoneListener listener;

	public AccountNoPhoneDialog(Context context, AccountNoPhoneListener listener) {
		this.context = context;
		this.listener = listener;
	}

	/**
	 * Each call creates a new Dialog and overwrites mDialog; a dialog from an earlier call stays
	 * open unless dismissed.
	 */
	public void showDialog() {
		mDialog = new Dialog(context, R.style.AccountDialogTheme);// 创建弹出框
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The layout must contain tvNotice, tvDesc, tvlogin and btnOk, or the lookups below return
		// null and the setText calls throw.
		mDialog.setContentView(R.layout.account_dialog_phone_registed);

		tvNotice = mDialog.findViewById(R.id.tvNotice);
		tvNotice.setText("尚未绑定手机号");
		tvDesc = mDialog.findViewById(R.id.tvDesc);
		tvDesc.setText("该账号尚未绑定手机号，请");
		tvLogin = mDialog.findViewById(R.id.tvlogin);
		tvLogin.setText("联系客服");
		// setFlags replaces every paint flag with the underline flag alone, so flags the TextView
		// had set before are cleared.
		tvLogin.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

		tvLogin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dialog is closed before the callback, so the listener runs with it gone;
				// listener must be non-null.
				mDialog.dismiss();
				listener.changeToCustomerService();
			}
		});
		btnOk = mDialog.findViewById(R.id.btnOk);
		btnOk.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				System.out.println("取消绑定直接进入游戏");
				mDialog.dismiss();
			}
		});

		// Runs after the content and texts are set, so the scaling covers the final view tree.
		RelayoutTool.relayoutViewHierarchy(mDialog.getWindow().getDecorView(), ToolUtils.getScale(context));
		mDialog.show();
	}

	public static interface AccountNoPhoneListener {
		void changeToCustomerService();
	}

}
