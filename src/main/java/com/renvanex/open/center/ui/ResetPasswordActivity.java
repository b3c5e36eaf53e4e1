/*
 * Password change screen: the user enters an old and a new password, and after a non-empty check
 * the presenter performs the reset, reading both values back through getOldPassword and
 * getNewPassword. An eye button toggles whether the new password is visible. The presenter field
 * comes only from setPresenter and is used in onStart and the confirm handler.
 */
package com.renvanex.open.center.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.renvanex.open.center.contract.ResetPasswordContract;
import com.renvanex.open.center.presenter.ResetPasswordPresenter;
import com.renvanex.open.center.ui.base.BaseActivity;
import com.renvanex.open.util.DatafunUtils;
import com.renvanex.opensdk.R;

/**
 * 重置密码界面
 * 
 */
public class ResetPasswordActivity extends BaseActivity
		implements ResetPasswordContract.View {

	ResetPasswordContract.Presenter presenter;
	
	private EditText etOldPwd;
	private EditText etNewPwd;
	private Button btnConfirm;
	private Button btnCancel;
	private ImageView ivPwdEye;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.account_activity_reset_password);
		super.onCreate(savedInstanceState);
		initViews(this);
		
		ResetPasswordPresenter.setUp(this);
	}

	private void initViews(Context context) {
		setViewTitle("重置密码");
		
		// The layout's account field is reused for the old password, and its hint is replaced to
		// match.
		etOldPwd = castViewById(R.id.accountEt);
		etOldPwd.setHint("请输入原密码");
		etNewPwd = castViewById(R.id.passwordEt);
		etNewPwd.setHint("请输入新密码");
		
		btnConfirm = castViewById(R.id.confirmBtn);
		btnConfirm.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				DatafunUtils.onEvent(1020305, 1, "修改密码开始");
				// Only emptiness is checked here; any further password rules are left to the
				// presenter.
				if (TextUtils.isEmpty(getOldPassword()) || TextUtils.isEmpty(getNewPassword())) {
					DatafunUtils.onEvent(1020305, 3, "修改密码失败：密码不合规范，请确认");
					showToastMessage("密码不合规范，请确认");
					return;
				}
				// The keyboard is hidden before the request starts.
				hideSoftInput();
				presenter.resetPassword();
			}
		});
		
		btnCancel = castViewById(R.id.cancelBtn);
		btnCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		ivPwdEye = castViewById(R.id.showPasswordBtn);
		ivPwdEye.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				tooglePasswordVisiable();
			}
		});
	}
	
	/**
	 * Starts false, so the first tap reveals the password and the next hides it again.
	 */
	private boolean isPwdEyeShowing;
	/**
	 * 切换密码的显示隐藏状态
	 */
	private void tooglePasswordVisiable() {

		isPwdEyeShowing = !isPwdEyeShowing;
		if (isPwdEyeShowing) {
			ivPwdEye.setImageResource(R.drawable.account_showed_pw);
			// Only the new password field is toggled; the old password keeps the layout's input
			// style.
			etNewPwd.setTransformationMethod(
					HideReturnsTransformationMethod.getInstance());
		} else {
			ivPwdEye.setImageResource(R.drawable.account_show_pw);
			etNewPwd.setTransformationMethod(
					PasswordTransformationMethod.getInstance());
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Called from onStart, so start() runs each time the screen becomes visible again, not
		// just on creation.
		presenter.start();
	}
	
	@Override
	public void setPresenter(ResetPasswordContract.Presenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public String getOldPassword() {
		return etOldPwd.getText().toString();
	}


	@Override
	public String getNewPassword() {
		return etNewPwd.getText().toString();
	}
}
