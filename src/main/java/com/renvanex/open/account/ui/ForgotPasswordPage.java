/*
 * Runs the first step of password recovery. The user enters a phone number or account, requests an
 * SMS code and submits both; the presenter reads them back through getAccount and getSmsCode.
 * Replies from the presenter go through view methods that wrap their UI work in handler.post.
 * Those replies stop the code countdown, move to the reset or choose-account page with a
 * FindPasswordBean, or show a dialog. The bean is set on the target page before the switch is
 * posted.
 */
package com.renvanex.open.account.ui;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.renvanex.open.account.contract.ForgotPasswordContract;
import com.renvanex.open.account.data.model.FindPasswordBean;
import com.renvanex.open.account.ui.base.BasePage;
import com.renvanex.open.account.ui.widget.AccountNoPhoneDialog;
import com.renvanex.open.account.ui.widget.CountDownButton;
import com.renvanex.open.account.ui.widget.PhoneNotBindDialog;
import com.renvanex.open.util.DeviceUtils;
import com.renvanex.opensdk.R;

public class ForgotPasswordPage extends BasePage implements ForgotPasswordContract.View {
    private EditText accountEt;
    private EditText vCodeEt;
    private CountDownButton gainVCodeBtn;
    private Button confirmBtn;
    private Button cancelBtn;
    private TextView contactsTv;

    private ForgotPasswordContract.Presenter presenter;

    public ForgotPasswordPage(PageSupport support) {
        super(support, R.layout.account_view_forgot_password);
        setId(PAGE_ID_FORGOT_PASSWORD);

        initViews();
    }

    private void initViews() {
        accountEt = castViewById(R.id.accountEt);
        vCodeEt =  castViewById(R.id.vCodeEt);

        gainVCodeBtn = castViewById(R.id.gainVCodeBtn);
        gainVCodeBtn.setOnClickListener(this);
        confirmBtn = castViewById(R.id.confirmBtn);
        confirmBtn.setOnClickListener(this);
        cancelBtn = castViewById(R.id.cancelBtn);
        cancelBtn.setOnClickListener(this);
        contactsTv = castViewById(R.id.contactsTv);
        contactsTv.setOnClickListener(this);
        contactsTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
    }

    @Override
    public void setPresenter(ForgotPasswordContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        // Only the account is needed to request a code; the code field is checked only on confirm.
        if (v == gainVCodeBtn) {
            if (TextUtils.isEmpty(accountEt.getText().toString())) {
                showToastMessage("手机号或账号不能为空");
            } else {
                presenter.getSmsCode();
            }
        } else if (v == confirmBtn && checkedEditText()) {
            DeviceUtils.hideKeyboard(v);
            presenter.findPassword();
        } else if (v == cancelBtn) {
            toWoaLoginUi();
        } else if (v == contactsTv) {
            toCustomerServiceUi();
        }
    }

    /**
     * 检查输入框
     */
    private boolean checkedEditText() {
        boolean checked = false;
        // The account is checked before the code, so with both empty only the account toast is
        // shown.
        if (TextUtils.isEmpty(getAccount())) {
            showToastMessage("手机号/账号不能为空");
        } else if (TextUtils.isEmpty(getSmsCode())) {
            showToastMessage("验证码不能为空");
        } else {
            checked = true;
        }
        return checked;
    }

    @Override
    public String getTitle() {
        return "手机验证";
    }

    @Override
    public String getRightButtonText() {
        return null;
    }

    @Override
    public void onLeftButtonClicked(View view) {
        super.onLeftButtonClicked(view);
        toWoaLoginUi();
    }

    @Override
    public void toWoaLoginUi() {
        // Cancel and the left title button both return to the WOA login page.
        support.changeToPage(PAGE_ID_WOA_LOGIN, false);
    }

    @Override
    public String getAccount() {
        return accountEt.getText().toString();
    }

    @Override
    public String getSmsCode() {
        return vCodeEt.getText().toString();
    }

    @Override
    public void startGainVCode() {
        // Unlike stopGainVCode, this is not posted through handler, so it runs on the caller's
        // thread.
        gainVCodeBtn.startCountDown();
    }

    @Override
    public void stopGainVCode() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                gainVCodeBtn.stopCountDown();
            }
        });
    }

    @Override
    public void toResetPasswordUi(FindPasswordBean bean) {
        // setData runs at once on the caller's thread, before the posted switch, so the reset page
        // already holds the bean when shown.
        support.getPage(PAGE_ID_RESET_PASSWORD).setData(bean);
        handler.post(new Runnable() {
            @Override
            public void run() {
                support.changeToPage(PAGE_ID_RESET_PASSWORD, true);
            }
        });
    }

    @Override
    public void toChooseAccountUi(FindPasswordBean bean) {
        support.getPage(PAGE_ID_CHOOSE_ACCOUNT).setData(bean);
        handler.post(new Runnable() {
            @Override
            public void run() {
                support.changeToPage(PAGE_ID_CHOOSE_ACCOUNT, true);
            }
        });
    }

    @Override
    public void toCustomerServiceUi() {
        support.changeToPage(PAGE_ID_CUSTOM_SERVICE, true);
    }

    @Override
    public void showAccountNoPhoneDialog() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The dialog's listener leads to customer service, the same target as tapping
                // contactsTv.
                new AccountNoPhoneDialog(support.getContext(),
                        new AccountNoPhoneDialog.AccountNoPhoneListener() {
                    @Override
                    public void changeToCustomerService() {
                        toCustomerServiceUi();
                    }
                }).showDialog();
            }
        });
    }

    @Override
    public void showPhoneNotBindDialog() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                new PhoneNotBindDialog(support.getContext()).showDialog();
            }
        });
    }
}
