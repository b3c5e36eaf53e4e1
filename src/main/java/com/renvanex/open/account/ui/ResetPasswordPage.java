/*
 * Shows a reset-password form for an account picked earlier, lets the user toggle password
 * visibility, and hands the checked password to a presenter. setPresenter has to run before the
 * page is selected, because onPageSelected passes the FindPasswordBean held in data to the
 * presenter and then starts it. getAccount, getPassword, showAccount and showResetSuccessHint are
 * the view side of the contract for the presenter. After a successful reset the hint stays up for
 * two seconds and then presenter.woaLogin runs. Back and cancel leave through support.
 */
package com.renvanex.open.account.ui;

import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.renvanex.open.account.contract.ResetPasswordContract;
import com.renvanex.open.account.data.model.FindPasswordBean;
import com.renvanex.open.account.ui.base.BasePage;
import com.renvanex.open.account.ui.widget.PopupWindowHint;
import com.renvanex.marketing.utils.ResourceManger;
import com.renvanex.open.util.DeviceUtils;
import com.renvanex.open.util.ToolUtils;
import com.renvanex.opensdk.R;

public class ResetPasswordPage extends BasePage implements ResetPasswordContract.View {

    /**
     * Read-only field; its text comes only from showAccount.
     */
    private EditText accountEt;

    private EditText passwordEt;

    private ViewGroup vCodeLayout;

    private ImageView showPasswordBtn;

    private Button confirmBtn;
    private Button cancelBtn;

    /**
     * False means the password is masked; each tap on showPasswordBtn flips it and swaps the icon
     * and transformation together.
     */
    private boolean isShowPs = false;

    private ResetPasswordContract.Presenter presenter;

    /**
     * Null until onPageSelected copies it from data; onLeftButtonClicked reads its accounts list
     * to pick where back leads.
     */
    private FindPasswordBean bean;


    public ResetPasswordPage(PageSupport support) {
        super(support, R.layout.account_view_reset_password);
        setId(PAGE_ID_RESET_PASSWORD);
        initViews();
    }

    private void initViews() {
        accountEt = castViewById(R.id.accountEt);
        // Disabled so the account the presenter shows cannot be edited here.
        accountEt.setEnabled(false);

        passwordEt = castViewById(R.id.passwordEt);
        vCodeLayout = castViewById(R.id.vCodeLayout);
        showPasswordBtn = castViewById(R.id.showPasswordBtn);
        showPasswordBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                isShowPs = !isShowPs;
                if (isShowPs) {
                    showPasswordBtn.setImageDrawable(getResources().getDrawable(R.drawable.account_showed_pw));
                    // HideReturnsTransformationMethod shows the typed characters as plain text,
                    // while PasswordTransformationMethod below masks them again.
                    passwordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    showPasswordBtn.setImageDrawable(getResources().getDrawable(R.drawable.account_show_pw));
                    passwordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });

        confirmBtn = castViewById(R.id.confirmBtn);
        confirmBtn.setOnClickListener(this);

        // Unlike the other views, this id is looked up at runtime from a string name through
        // ResourceManger.getId.
        cancelBtn = findViewById(ResourceManger.getId(getContext(),"R.id.cancelBtn"));
        cancelBtn.setOnClickListener(this);
    }

    @Override
    public void onPageSelected(int id) {
        super.onPageSelected(id);
        // The cast assumes whoever switched to this page put a FindPasswordBean into data.
        bean = (FindPasswordBean) data;
        // The bean is handed over before start() so the presenter already has the selected account
        // when it starts.
        presenter.setselectedAccount(bean);
        presenter.start();
    }

    @Override
    public void setPresenter(ResetPasswordContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        // Both buttons share this listener, so the clicked view is matched by identity.
        if (v == confirmBtn) {
            if (checkedEditText()) {
                // The keyboard is hidden only when the password passes the check, so after a
                // failed check it stays open for correction.
                DeviceUtils.hideKeyboard(v);
                presenter.resetPassword();
            }
        } else if (v == cancelBtn){
            support.changeToLast();
        }
    }


    /**
     * Returns true only for a non-empty password that ToolUtils.isValidPassword accepts; otherwise
     * it shows a toast and returns false, so an empty field never reaches the validator.
     */
    private boolean checkedEditText() {
        boolean ret = false;
        String password = getPassword();
        if (!TextUtils.isEmpty(password) && ToolUtils.isValidPassword(password)) {
            ret = true;
        } else {
            showToastMessage("密码不符合规范");
        }
        return ret;
    }

    @Override
    public String getTitle() {
        return "重置密码";
    }

    @Override
    public String getRightButtonText() {
        return null;
    }

    @Override
    public void onLeftButtonClicked(View v) {
        super.onLeftButtonClicked(v);
        // Reached by account name (no list) or with exactly one account, back goes to page 6
        // (forgot password); otherwise it goes to page 7 (account chooser). bean is null until
        // onPageSelected has run.
        if (bean.accounts == null || bean.accounts.size() == 1) {
            toForgotPasswordUi();
        } else {
            toChooseAccountUi();
        }
    }

    @Override
    public String getAccount() {
        return accountEt.getText().toString();
    }

    @Override
    public String getPassword() {
        return passwordEt.getText().toString();
    }

    @Override
    public void showAccount(String account) {
        accountEt.setText(account);
    }

    @Override
    public void showResetSuccessHint() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The hint is sized to vCodeLayout and shown with a y offset of minus that
                // layout's height.
                final PopupWindowHint hint = new PopupWindowHint(getContext(), vCodeLayout.getWidth(), vCodeLayout.getHeight());
                hint.show(vCodeLayout, 0, -vCodeLayout.getHeight(), "重置成功！正在进入游戏……");

                // The 2000 ms delay keeps the success hint visible before it is dismissed and
                // login begins.
                vCodeLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hint.dismiss();
                        presenter.woaLogin();
                    }
                }, 2000);
            }
        });
    }

    @Override
    public void toForgotPasswordUi() {
        // Both navigation helpers pass false to changeToPage, while the login page passes true
        // when it opens the forgot-password page.
        support.changeToPage(PAGE_ID_FORGOT_PASSWORD, false);
    }

    private void toChooseAccountUi() {
        support.changeToPage(PAGE_ID_CHOOSE_ACCOUNT, false);
    }
}
