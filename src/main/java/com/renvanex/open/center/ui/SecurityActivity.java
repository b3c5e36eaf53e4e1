/*
 * Security section of the user center: offers entries for binding a phone and resetting the
 * password, each opening its own screen. The title comes from the launching intent's "title"
 * extra. The password entry appears only for the TYPE_WOA login type. showMobileBindInfo posts its
 * update with runOnUiThread and, once a number is shown, turns the bind entry into read-only
 * display.
 */
package com.renvanex.open.center.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.renvanex.open.account.AccountApi;
import com.renvanex.open.account.LoginType;
import com.renvanex.open.center.ConstConfig;
import com.renvanex.open.center.contract.SecurityContract;
import com.renvanex.open.center.data.model.SecurityModel;
import com.renvanex.open.center.presenter.SecurityPresenter;
import com.renvanex.open.center.ui.base.BaseUcActivity;
import com.renvanex.opensdk.R;

/**
 * 用户中心界面的安全性界面
 * 
 */
public class SecurityActivity extends BaseUcActivity<SecurityPresenter, SecurityModel>
		implements SecurityContract.View, ConstConfig {

	private View bindPhoneView;

	@Override
	protected int getContentView() {
		return R.layout.opensdk_uc_activity_security;
	}

	@Override
	protected void initViews(Context context) {
		setViewTitle(getIntent().getStringExtra("title"));
		
		bindPhoneView = castViewById(R.id.bindPhoneTv);
		bindPhoneView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				toBindMobileUi();
			}
		});

		final View resetPasswordView = castViewById(R.id.resetPasswordTv);
		resetPasswordView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				toResetPasswordUi();
			}
		});

		// Every login type other than TYPE_WOA hides the password entry.
		if (AccountApi.getAccountInfo().getLoginType() != LoginType.TYPE_WOA) {
			resetPasswordView.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Back from binding: shows the number just bound.
		presenter.start();
	}

	@Override
	public void setPresenter(SecurityContract.Presenter presenter) {
	}

	@Override
	public void toBindMobileUi() {

		Intent intent = new Intent(this, BindMobileActivity.class);
		startActivity(intent);
	}

	@Override
	public void toResetPasswordUi() {
		Intent intent = new Intent(this, ResetPasswordActivity.class);
		startActivity(intent);
	}

	@Override
	public void showMobileBindInfo(final String mobile) {

		runOnUiThread(new Runnable() {

			@Override
			public void run() {

				// The status view is looked up on each call instead of being kept in a field.
				TextView tv = castViewById(R.id.bindStatusTv);
				// Null or empty means unbound: the placeholder text is shown and the entry stays
				// clickable.
				if (TextUtils.isEmpty(mobile)) {
					tv.setText("未绑定");
				} else {
					tv.setText(mobile);
					tv.setCompoundDrawables(null, null, null, null);
					// With a number bound, the entry's drawables are removed and its clicks
					// disabled, so binding cannot be restarted from here.
					bindPhoneView.setClickable(false);
				}
			}
		});
	}
}
