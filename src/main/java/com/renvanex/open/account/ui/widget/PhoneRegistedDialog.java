/*
 * Shows a notice for a phone number that is already registered, with a dismiss button and an
 * underlined link that switches to login. showDialog builds a themed, title-less Dialog, wires
 * both controls, rescales the views and shows it. The link closes the dialog and then hands
 * control back through PhoneRegistedListener.changeToLogin.
 */
package com.renvanex.open.account.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.renvanex.open.util.RelayoutTool;
import com.renvanex.open.util.ToolUtils;
import com.renvanex.opensdk.R;

public class PhoneRegistedDialog {

	public interface PhoneRegistedListener {
		void changeToLogin();
	}

	private Context context;
	private PhoneRegistedListener listener;

	private Dialog mDialog;
	private Button btnOk;
	private TextView tvlogin;

	public PhoneRegistedDialog(Context context, PhoneRegistedListener listener) {
		this.context = context;
		this.listener = listener;
	}

	public void showDialog() {
		mDialog = new Dialog(context, R.style.AccountDialogTheme);
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.setContentView(R.layout.account_dialog_phone_registed);
		btnOk = mDialog.findViewById(R.id.btnOk);
		btnOk.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
			}
		});
		tvlogin = mDialog.findViewById(R.id.tvlogin);
		// setFlags replaces the paint's flag set with only the underline flag rather than adding
		// it to the existing flags.
		tvlogin.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
		tvlogin.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is dismissed before the listener switches screens. The listener is
				// called with no null check, so one must be passed to the constructor.
				mDialog.dismiss();
				listener.changeToLogin();
			}
		});
		RelayoutTool.relayoutViewHierarchy(mDialog.getWindow().getDecorView(), ToolUtils.getScale(context));
		mDialog.show();
	}

}
