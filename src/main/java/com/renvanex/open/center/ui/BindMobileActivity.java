/*
 * Screen for binding a mobile number: it checks the typed phone number and SMS code locally, then
 * leaves the requests to a presenter that reads the input back through getMobileNumber and
 * getSmsCode. The presenter drives the countdown button and success popup through the View methods
 * here. The presenter field is only filled by setPresenter, and onResume and both click branches
 * dereference it, so it must be assigned before the screen resumes. Each bind attempt is logged
 * with one event id, with the second argument 1 at the start and 3 on each validation failure.
 */
package com.renvanex.open.center.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.renvanex.open.account.ui.widget.CountDownButton;
import com.renvanex.open.account.ui.widget.PopupWindowHint;
import com.renvanex.open.center.contract.BindMobileContract;
import com.renvanex.open.center.presenter.BindMobilePresenter;
import com.renvanex.open.center.ui.base.BaseActivity;
import com.renvanex.open.util.DatafunUtils;
import com.renvanex.open.util.ToolUtils;
import com.renvanex.opensdk.R;

/**
 * 绑定手机号
 * 
 */
public class BindMobileActivity extends BaseActivity
		implements BindMobileContract.View, View.OnClickListener {

	BindMobileContract.Presenter presenter;
	private EditText phoneNumberEt;
	private EditText vCodeEt;
	private CountDownButton gainVCodeBtn;
	private Button nextStepBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.account_activity_bind_phone);
		super.onCreate(savedInstanceState);
		initViews(this);
		// Presenter setup comes last, once every view field used by the View methods is bound.
		BindMobilePresenter.setUp(this);
	}

	private void initViews(final Context context) {
		setViewTitle("绑定手机");

		phoneNumberEt = castViewById(R.id.phoneNumberEt);
		vCodeEt = castViewById(R.id.vCodeEt);
		gainVCodeBtn = castViewById(R.id.gainVCodeBtn);
		gainVCodeBtn.setOnClickListener(this);
		nextStepBtn = castViewById(R.id.nextStepBtn);
		nextStepBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Both buttons share this listener, so the branch is chosen by comparing the clicked
		// view's identity.
		if (v == gainVCodeBtn) {

			String phoneNumber = phoneNumberEt.getText().toString();
			if (TextUtils.isEmpty(phoneNumber)
					|| !ToolUtils.isValidPhoneNumber(phoneNumber)) {
				showToastMessage("请输入规范的手机号");
				return;
			}
			// Only the format is checked here; the presenter fetches the number itself through
			// getMobileNumber.
			presenter.requestSmsCode();

		} else if (v == nextStepBtn) {
			DatafunUtils.onEvent(1020304,
					1, "绑定手机开始");
			String vCode = vCodeEt.getText().toString();
			String phoneNumber = phoneNumberEt.getText().toString();
			// The code is checked before the number, so when both are bad only the code message
			// and failure event appear.
			if (TextUtils.isEmpty(vCode) || !ToolUtils.isValidVCode(vCode)) {
				DatafunUtils.onEvent(1020304,
						3, "绑定手机失败：请输入规范的验证码");
				showToastMessage("请输入规范的验证码");
				return;
			}
			if (TextUtils.isEmpty(phoneNumber)
					|| !ToolUtils.isValidPhoneNumber(phoneNumber)) {
				DatafunUtils.onEvent(1020304,
						3, "绑定手机失败：请输入规范的手机号");
				showToastMessage("请输入规范的手机号");
				return;
			}
			
			presenter.bindMobile();
		}
	}

	@Override
	public void onBackPressed() {
		// The presenter calls this from Passport's worker thread after a bind.
		runOnUiThread(new Runnable() {
			public void run() {
				// The countdown is stopped before the default back handling finishes the screen.
				gainVCodeBtn.stopCountDown();
				BindMobileActivity.super.onBackPressed();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		presenter.start();
	}

	@Override
	public void setPresenter(BindMobileContract.Presenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public String getMobileNumber() {
		return phoneNumberEt.getText().toString();
	}

	@Override
	public String getSmsCode() {
		return vCodeEt.getText().toString();
	}

	@Override
	public void startGainVCode() {
		gainVCodeBtn.startCountDown();
	}

	@Override
	public void stopGainVCode() {
		// Posted through the inherited handler, unlike startGainVCode, which calls the button
		// directly.
		handler.post(new Runnable() {
			public void run() {
				gainVCodeBtn.stopCountDown();
			}
		});
	}

	@Override
	public void showBindedSuccessHint() {

		// Popup is sized to match the phone field.
		final PopupWindowHint hint = new PopupWindowHint(this,
				phoneNumberEt.getWidth(), phoneNumberEt.getHeight());

		handler.post(new Runnable() {

			public void run() {
				hint.show(vCodeEt, 0, -vCodeEt.getHeight(), "绑定成功！正在进入游戏……");
			}
		});

		// Dismissal is queued 2000 ms later on the phone field, separately from the handler post
		// that shows the popup.
		phoneNumberEt.postDelayed(new Runnable() {

			@Override
			public void run() {
				hint.dismiss();
			}
		}, 2000);
	}
}
