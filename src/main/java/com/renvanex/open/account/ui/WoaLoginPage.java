/*
 * A username and password login page that checks input locally, passes the actual login to a
 * presenter, and routes to registration, forgot password, phone login, other login types and the
 * agreement screen. The one-argument constructor uses a fixed layout, sets the page id and builds
 * the views. The two-argument constructor only passes a layout id. setPresenter has to run before
 * the page is selected, since onPageSelected starts the presenter. A String left in data fills in
 * the username once and is then cleared.
 */
package com.renvanex.open.account.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvanex.open.account.contract.WoaLoginContract;
import com.renvanex.open.account.ui.widget.CheckBoxListView;
import com.renvanex.open.util.DeviceUtils;
import com.renvanex.opensdk.R;

/**
 * 登录界面
 * 
 * 
 */
public class WoaLoginPage extends ActsetLoginPage implements
		WoaLoginContract.View {

	protected EditText etUserName, etPassword;
	protected Button btnLogin;
	protected TextView tvCodeLogin, tvForgortPwd, tvRegister;

	/**
	 * Set to true in initViews and flipped by taps on the left agreement label; login is refused
	 * while it is false.
	 */
	protected boolean isUserAgreementSelected;
	protected ViewGroup accountLayout;
	protected TextView userAgreementTvLeft;
	protected TextView userAgreementTvRight;

	private LinearLayout content;
	private LinearLayout layoutAccountRight;
	private ImageView btnDeleteAccount, btnDeletePsw;
	private CheckBoxListView checkBoxList;

	protected WoaLoginContract.Presenter presenter;

	public WoaLoginPage(PageSupport support) {
		super(support, R.layout.account_view_woa_login);
		setId(PAGE_ID_WOA_LOGIN);
		initViews(context);
	}

	/**
	 * Sets no id and does not call initViews, so views stay unset unless the caller builds them.
	 */
	public WoaLoginPage(PageSupport support, int layoutId) {
		super(support, layoutId);

	}

	@Override
	public String getTitle() {
		return "边锋通行证";
	}

	@Override
	public String getRightButtonText() {
		return null;
	}

	protected void initViews(Context context) {
		content = castViewById(R.id.content);

		btnLogin = castViewById(R.id.LoginBtn);
		btnLogin.setOnClickListener(this);

		tvRegister = castViewById(R.id.registerBtn);
		tvRegister.setOnClickListener(this);

		tvCodeLogin = castViewById(R.id.codeLoginBtn);
		tvCodeLogin.setOnClickListener(this);

		tvForgortPwd = castViewById(R.id.fgtPwdTv);
		tvForgortPwd.setOnClickListener(this);

		etUserName = castViewById(R.id.accountEt);
		etPassword = castViewById(R.id.passwordEt);
		// 输入法"完成"键等同点击登录
		etPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					// Sending the Done key through onClick applies the same agreement and
					// empty-field checks as tapping the button.
					onClick(btnLogin);
					return true;
				}
				return false;
			}
		});

		accountLayout = castViewById(R.id.accountLayout);
		layoutAccountRight = castViewById(R.id.accountRightLayout);

		// Gets both input fields, the account row and this page's id; its popup is hidden before
		// switching pages in toCyLoginUi and toBfLoginUi.
		checkBoxList = new CheckBoxListView(context, etUserName, etPassword,
				accountLayout, getId());
		layoutAccountRight.addView(checkBoxList);

		btnDeleteAccount = castViewById(R.id.deteleAccount);
		btnDeleteAccount.setOnClickListener(this);
		// Links each input to its clear button through setTextChangedListener, and the matching
		// click handler empties the field.
		setTextChangedListener(etUserName, btnDeleteAccount);

		btnDeletePsw = castViewById(R.id.deletePsw);
		btnDeletePsw.setOnClickListener(this);
		setTextChangedListener(etPassword, btnDeletePsw);

		isUserAgreementSelected = true;

		// 用户协议
		userAgreementTvLeft = castViewById(R.id.userAgreementTvLeft);
		userAgreementTvLeft.setOnClickListener(this);
		userAgreementTvRight = castViewById(R.id.userAgreementTvRight);
		userAgreementTvRight.getPaint().setFlags(
				Paint.UNDERLINE_TEXT_FLAG); // 下划线
		userAgreementTvRight.setOnClickListener(this);

		// Adds the other login options into the content container; this is the last step of view
		// setup.
		addOtherLoginTypeView(content); // 快速登录
	}

	@Override
	public void onClick(View v) {
		// Plain if statements rather than else-if, so each comparison is checked on every click
		// and a view matches only its own branch.
		if (v == tvForgortPwd) {
			toForgotPasswordUi();
		}
		if (v == btnLogin) {
			if (checkedEditText()) {
				DeviceUtils.hideKeyboard(v);
				presenter.woaLogin();
			}
		}
		if (v == tvRegister) {
			toRegistUi();
		}
		if (v == btnDeleteAccount) {
			etUserName.setText("");
		}
		if (v == btnDeletePsw) {
			etPassword.setText("");
		}
		if (v == tvCodeLogin) {
			toPhoneLoginUi();
		}
		if (v == userAgreementTvRight) {
			toUserAgreementUi();
		}
		if (v == userAgreementTvLeft) {
			isUserAgreementSelected = !isUserAgreementSelected;
			// Only the left compound drawable changes, to show the checked or unchecked box for
			// the new state.
			userAgreementTvLeft.setCompoundDrawablesWithIntrinsicBounds(isUserAgreementSelected
					? R.drawable.account_checkbox_checked : R.drawable.account_checkbox_unchecked, 0, 0, 0);
		}

	}

	/**
	 * Checks run in this order and stop at the first failure, so one toast appears. For example,
	 * with the agreement unchecked and both fields empty, only the agreement message shows and
	 * false is returned.
	 */
	private boolean checkedEditText() {
		boolean ret = false;

		if (!isUserAgreementSelected) {
			showToastMessage("请先选中用户协议");
		} else if (TextUtils.isEmpty(getUserName())) {
			showToastMessage("用户名不能为空");
		} else if (TextUtils.isEmpty(getPasspord())) {
			showToastMessage("密码不能为空");
		} else {
			ret = true;
		}

		return ret;
	}

	@Override
	public void onLeftButtonClicked(View v) {
		super.onLeftButtonClicked(v);
		toLoginActivityUi();
	}

	@Override
	public void onPageSelected(int id) {
		super.onPageSelected(id);
		presenter.start();
		// data is set to null after use, so selecting this page again does not overwrite what the
		// user has typed; the password field is cleared to an empty string.
		if (data instanceof String) {
			showHistoryInfo((String) data, "");
			data = null;
		}
	}

	public void setPresenter(WoaLoginContract.Presenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public String getUserName() {
		return etUserName.getText().toString();
	}

	@Override
	public String getPasspord() {
		return etPassword.getText().toString();
	}

	// 到注册页面
	@Override
	public void toRegistUi() {
		// Passes true to changeToPage, as the forgot-password route does, while the phone, CY and
		// BF routes use the one-argument form.
		support.changeToPage(PAGE_ID_ACCOUNT_REGISTER, true);
	}

	@Override
	public void toLoginTypeUi() {
		toLoginActivityUi();
	}

	// 到忘记密码页面
	@Override
	public void toForgotPasswordUi() {
		support.changeToPage(PAGE_ID_FORGOT_PASSWORD, true);
	}

	@Override
	public void toUserAgreementUi() {
		// Starts the agreement activity from the support's context without extra flags.
		Intent intent = new Intent(support.getContext(),
				UserAgreementActivity.class);
		support.getContext().startActivity(intent);
	}

	@Override
	public void toCyLoginUi() {
		checkBoxList.hidePopWindow();
		support.changeToPage(PAGE_ID_CY_LOGIN);
	}

	@Override
	public void toBfLoginUi() {
		checkBoxList.hidePopWindow();
		support.changeToPage(PAGE_ID_BF_LOGIN);
	}

	// 到快速登录页面
	@Override
	public void toPhoneLoginUi() {
		support.changeToPage(PAGE_ID_PHONE_LOGIN);
	}

	@Override
	public void toLoginActivityUi() {
		Intent intent = new Intent(context, LoginActivity.class);
		// Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
		// is not an Activity. The page is then closed with closeSelf.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
		closeSelf();
	}

	@Override
	public void showHistoryInfo(String username, String password) {
		etUserName.setText(username);
		etPassword.setText(password);
	}

}
