/*
 * Binds a phone number to the signed-in account. getSmsCode starts the view's code countdown and
 * asks PlayerHelper to send an SMS by the WOA or third-party route, chosen by login type.
 * onSendSmsSuccess keeps the returned session key. bindAccount saves the number and code, adding
 * the sndaId and session key for WOA or the userId otherwise. Save results update the mobile-bound
 * flag in AccountInfo.
 */
package com.renvanex.open.account.presenter;

import com.renvanex.open.account.AccountApi;
import com.renvanex.open.account.AccountInfo;
import com.renvanex.open.account.LoginType;
import com.renvanex.open.account.contract.BindAccountContract;
import com.renvanex.open.account.support.PlayerHelper;
import com.renvanex.open.account.support.WoaHelper;
import com.renvanex.open.util.LogUtil;

public class BindAccountPresenter implements BindAccountContract.Presenter, WoaHelper.PassportGetSmsCaptchaListener, PlayerHelper.SaveMobileListener, PlayerHelper.SendSmsListener {

    private BindAccountContract.View view;

    /**
     * Null until onSendSmsSuccess runs. A WOA bind before then passes null.
     */
    private String sessionKey;

    public static void setUp(BindAccountContract.View view) {
        new BindAccountPresenter(view);
    }

    public BindAccountPresenter(BindAccountContract.View view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void start() {
    }

    @Override
    public void getSmsCode() {
        String phoneNum = view.getPhoneNumber();
        // The countdown starts before the request, and each failure callback stops it.
        view.startGainVCode();
        if (AccountApi.getAccountInfo().getLoginType() == LoginType.TYPE_WOA) {
            PlayerHelper.sendSmsForWoa(phoneNum, this);
        } else {
            PlayerHelper.sendSmsForThird(phoneNum, this);
        }
    }

    @Override
    public void bindAccount() {
        AccountInfo accountInfo = AccountApi.getAccountInfo();
        if (accountInfo.getLoginType() == LoginType.TYPE_WOA) {
            PlayerHelper.saveMobileForWoa(accountInfo.getSndaId(), view.getPhoneNumber(), view.getvCode(), sessionKey, this);
        } else {
            PlayerHelper.saveMobileForThird(accountInfo.getUserId(), view.getPhoneNumber(), view.getvCode(), this);
        }
    }

    /**
     * The passport SMS callback ignores its key, so only onSendSmsSuccess sets sessionKey.
     */
    @Override
    public void onPassportGetSmsSuccess(String sessionKey) {
    }

    @Override
    public void onPassportGetSmsFailure(int code, String msg) {
        LogUtil.d(code + "| 获取验证码失败，" + msg);
        view.stopGainVCode();
        view.showToastMessage("获取验证码失败，" + msg);
    }

    @Override
    public void onSendSmsSuccess(String sessionKey) {
        LogUtil.d("发送成功");
        this.sessionKey = sessionKey;
    }

    @Override
    public void onSendSmsFailure(int code, String msg) {
        LogUtil.d(code + "| 获取验证码失败，" + msg);
        view.stopGainVCode();
        view.showToastMessage("获取验证码失败，" + msg);
    }

    @Override
    public void onSaveMobileSuccess() {
        AccountApi.getAccountInfo().setMobileBinded(true);
        view.showBindedSuccessHint();
    }

    @Override
    public void onSaveMobileFailure(int code, String msg) {
        LogUtil.d(code + "| 绑定失败，" + msg);
        // The toast always blames the code. The server message is only logged.
        view.showToastMessage("绑定失败，验证码不正确");
        AccountApi.getAccountInfo().setMobileBinded(false);
    }

    /**
     * Reports the login info held by AccountApi, not anything this presenter stored.
     */
    @Override
    public void notifyLoginSuccess() {
        AccountApi.getLoginCallback().onSuccess(AccountApi.getLoginInfo());
    }
}
