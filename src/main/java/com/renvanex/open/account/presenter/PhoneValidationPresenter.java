/*
 * Registers a new account tied to a phone number and then signs it in. setLoginRecord must be
 * called before start, since every step reads the account and password from the record. getSmsCode
 * first checks whether the account already exists, and only if it does not, requests an SMS code.
 * phoneRegist then sends that code's uuid back together with the typed code. A successful
 * registration logs in with the same record. Login success waits for real-name auth before calling
 * the login callback, while login failure sends the user to the account login screen.
 */
package com.renvanex.open.account.presenter;

import com.renvanex.open.account.AccountApi;
import com.renvanex.open.account.RealNameCallback;
import com.renvanex.open.account.contract.PhoneValidationContract;
import com.renvanex.open.account.data.model.HttpLogin;
import com.renvanex.open.account.data.model.HttpWoaRegist;
import com.renvanex.open.account.data.model.LoginRecord;
import com.renvanex.open.account.support.WoaHelper;
import com.renvanex.open.util.LogUtil;

public class PhoneValidationPresenter extends BaseWoaLoginPresenter implements PhoneValidationContract.Presenter, WoaHelper.WoaCheckAccountExitListener, WoaHelper.WoaGetSmsCaptchaListener, WoaHelper.WoaRegisterBySmsListener {

    PhoneValidationContract.View view;
    LoginRecord record;
    /**
     * Set by onWoaGetSmsSuccess and null until then; phoneRegist sends it as it is.
     */
    String uuid;

    public static void setUp(PhoneValidationContract.View view) {
        new PhoneValidationPresenter(view);
    }

    public PhoneValidationPresenter(PhoneValidationContract.View view) {
        super(view);
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void setLoginRecord(LoginRecord record) {
        this.record = record;
    }

    @Override
    public void start() {
        view.showPhoneNumer(record.account);
    }

    @Override
    public void getSmsCode() {
        view.showProgress(true);
        WoaHelper.checkAccountExist(record.account, PhoneValidationPresenter.this);
    }

    @Override
    public void phoneRegist() {
        view.showProgress(true);
        WoaHelper.registerBySmsCaptcha(uuid, view.getvCode(), PhoneValidationPresenter.this);
    }

    @Override
    public void onWoaGetAccountExitSuccess(boolean existing, String userName) {
        view.showProgress(false);
        if (existing) {
            view.showPhoneRegistedDialog();
        } else {
            view.startGainVCode();
            WoaHelper.woaGetSmsCaptcha(record.account, record.password, PhoneValidationPresenter.this);
        }
    }

    @Override
    public void onWoaGetAccountExitFailure(int code, String msg) {
        view.showProgress(false);
        view.showToastMessage("账户检查失败 ，"+msg);
        LogUtil.d(code + " | 账户检查失败 ， "+msg);
    }

    @Override
    public void onWoaGetSmsSuccess(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public void onWoaGetSmsFailure(int code, String msg) {
        view.stopGainVCode();
        view.showToastMessage("获取验证码失败，"+msg);
        LogUtil.d(code + " | 获取验证码失败 ， "+msg);
    }

    @Override
    public void onWoaRegisterBySmsSuccess(HttpWoaRegist.Response t) {
        woaLogin(record.account, record.password);
    }

    @Override
    public void onWoaRegisterBySmsFailure(int code, String msg) {
        view.showProgress(false);
        view.showToastMessage("注册失败，"+msg);
        LogUtil.d(code + " | 注册失败 ， "+msg);

    }

    @Override
    public void onWoaLoginSuccess(WoaHelper.WoaLoginInfo info, HttpLogin.Response response) {
        // loginInfo is a field of the base presenter, stored here so the callback below can report
        // it later.
        loginInfo = response.toLoginInfo();
        view.showProgress(false);
        // Both outcomes of real-name auth report the same login success, so an auth error still
        // completes the login.
        AccountApi.setRealNameCallback(new RealNameCallback() {
            @Override
            public void onFinish() {
                AccountApi.getLoginCallback().onSuccess(loginInfo);
            }

            @Override
            public void onError(String msg) {
                AccountApi.getLoginCallback().onSuccess(loginInfo);
            }
        });

        view.toRealNameAuthUi();
    }

    @Override
    public void onWoaLoginFailure(int code, String msg) {
        LogUtil.d(code + "|" +msg);
        view.showProgress(false);
        // A failed login after registration shows no toast; instead the account is passed to the
        // account login screen.
        view.toWoaLoginUi(record.account);
    }
}
