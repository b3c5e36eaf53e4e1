/*
 * Runs the forgot-password steps: request an SMS code for the entered account, then verify it and
 * move on to resetting the password. getSmsCode must come first, because its success stores the
 * session key that later steps copy into the FindPasswordBean for the reset or choose-account
 * screen. findPassword splits on the input. A valid phone number looks up every account linked to
 * it, and anything else is checked as one account's SMS code.
 */
package com.renvanex.open.account.presenter;

import com.renvanex.open.account.contract.ForgotPasswordContract;
import com.renvanex.open.account.data.model.FindPasswordBean;
import com.renvanex.open.account.support.WoaHelper;
import com.renvanex.open.util.LogUtil;
import com.renvanex.open.util.ToolUtils;

import java.util.List;

public class ForgotPasswordPresenter implements ForgotPasswordContract.Presenter, WoaHelper.PassportValidateSmsListener, WoaHelper.PassportGetSmsCaptchaListener, WoaHelper.PassportQueryAccountsListener {

    ForgotPasswordContract.View view;
    /**
     * Set only by onPassportGetSmsSuccess, and still null if findPassword runs before a code was
     * sent.
     */
    String sessionKey;

    public static void setUp(ForgotPasswordContract.View view) {
        new ForgotPasswordPresenter(view);
    }

    public ForgotPasswordPresenter(ForgotPasswordContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void getSmsCode() {
        view.startGainVCode();
        WoaHelper.passportGetSmsCaptcha(view.getAccount(), ForgotPasswordPresenter.this);
    }

    @Override
    public void findPassword() {
        if (ToolUtils.isValidPhoneNumber(view.getAccount())) {
            WoaHelper.queryAccountsByMobile(view.getAccount(), view.getSmsCode(), ForgotPasswordPresenter.this);
        } else {
            WoaHelper.validateSmsCaptch(view.getAccount(), view.getSmsCode(), ForgotPasswordPresenter.this);
        }
    }

    @Override
    public void onPassportValidateSmsSuccess() {
        FindPasswordBean bean = new FindPasswordBean();
        bean.selectAccount = view.getAccount();
        bean.smsSessionKey = sessionKey;
        view.toResetPasswordUi(bean);
    }

    @Override
    public void onPassportValidateSmsFailure(int code, String msg) {
        LogUtil.d(code + "| 验验证码错误，" + msg);
        view.showToastMessage("校验验证码错误，" + msg);
    }

    @Override
    public void onPassportGetSmsSuccess(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    @Override
    public void onPassportGetSmsFailure(int code, String msg) {
        // the account has no bound phone number
        if (code == -10519005) {
            view.showAccountNoPhoneDialog();
        } else {
            LogUtil.d(code + " | " + msg);
            view.showToastMessage(code + "|" + msg);
        }

        // Runs in both branches, so any failure ends the code-request state that getSmsCode
        // started.
        view.stopGainVCode();
    }

    @Override
    public void onPassportQueryAccountsSuccess(List<String> accounts) {
        FindPasswordBean bean = new FindPasswordBean();
        bean.whichAccount = view.getAccount();
        bean.accounts = accounts;
        bean.smsSessionKey = sessionKey;

        // Null or empty shows the not-bound dialog, one account goes straight to reset with that
        // account selected, and two or more open the chooser, which fills selectAccount later.
        if (accounts == null || accounts.isEmpty()) {
            view.showPhoneNotBindDialog();
        } else if (accounts.size() == 1) {
            bean.selectAccount = bean.accounts.get(0);
            view.toResetPasswordUi(bean);
        } else {
            view.toChooseAccountUi(bean);
        }
    }

    @Override
    public void onPassportQueryAccountsFailure(int code, String msg) {
        LogUtil.d(code + " | " + "查询失败：" + msg);
        view.showToastMessage("查询失败：" + msg);
    }
}
