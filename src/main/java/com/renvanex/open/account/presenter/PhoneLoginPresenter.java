/*
 * Handles login by phone number and SMS code. getSmsCode stores the session key on success, and
 * queryAccounts then sends phone, code and key to get the accounts tied to the number, along with
 * a ticket. With one account the ticket is used for a trust login at once; with several, a
 * TrustLoginBean goes to the choose-account screen. On a successful login the phone number is
 * saved as the bound mobile before the base presenter finishes.
 */
package com.renvanex.open.account.presenter;

import com.renvanex.open.account.AccountApi;
import com.renvanex.open.account.contract.PhoneLoginContract;
import com.renvanex.open.account.data.model.HttpLogin;
import com.renvanex.open.account.data.model.TrustLoginBean;
import com.renvanex.open.account.support.WoaHelper;
import com.renvanex.open.util.LogUtil;

import java.util.List;

public class PhoneLoginPresenter extends BaseWoaLoginPresenter implements PhoneLoginContract.Presenter, WoaHelper.PassportGetSmsCaptchaListener, WoaHelper.WoaMobileLoginListener, WoaHelper.WoaLoginListener {

    private PhoneLoginContract.View view;

    private String sessionKey;
    /**
     * Built on each successful mobile lookup and read again in onWoaLoginSuccess for the phone
     * number.
     */
    private TrustLoginBean bean;

    public static void setUp(PhoneLoginContract.View view) {
        new PhoneLoginPresenter(view);
    }

    public PhoneLoginPresenter(PhoneLoginContract.View view) {
        super(view);
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void getSmsCode() {
        view.startGainVCode();
        WoaHelper.getSmsForPhoneLogin(view.getMobilePhone(), PhoneLoginPresenter.this);
    }

    @Override
    public void queryAccounts() {
        // sessionKey is null unless an earlier getSmsCode succeeded.
        WoaHelper.mobileLogin(PhoneLoginPresenter.this, view.getMobilePhone(), view.getCode(), sessionKey);
    }

    @Override
    public void onPassportGetSmsSuccess(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    @Override
    public void onPassportGetSmsFailure(int code, String msg) {
        // the account has no bound phone number
        if (code == -10519005) {
            LogUtil.d(code + " | " + msg);
            view.showToastMessage("尚未绑定手机号");
        } else {
            LogUtil.d(code + " | " + msg);
            view.showToastMessage(code + "|" + msg);
        }
        view.stopGainVCode();
    }

    @Override
    public void onWoaMobileLoginSuccess(List<String> accounts, String ticket) {
        bean = new TrustLoginBean();
        bean.targetMobile = view.getMobilePhone();
        bean.accounts = accounts;
        bean.ticket = ticket;

        // An empty result only shows a toast, although the bean is still stored.
        if (accounts == null || accounts.isEmpty()) {
            view.showToastMessage("没有找到手机关联的账号，请注册后登陆");
        } else if (accounts.size() == 1) {
            WoaHelper.trustLogin(PhoneLoginPresenter.this, accounts.get(0), ticket);
        } else {
            view.toChooseAccountUi(bean);
        }
    }

    @Override
    public void onWoaMobileLoginFailure(int code, String msg) {
        LogUtil.d(code + " | " + "查询失败：" + msg);

        String errInfo;
        // no account is linked to the phone number
        if (code == -10242505){
            errInfo = "，没有找到手机关联的账号";
        }else {
            errInfo = "";
        }

        // Only the fixed message reaches the user; the server's msg appears only in the debug log.
        view.showToastMessage("查询失败"+errInfo);
    }

    @Override
    public void onWoaLoginSuccess(WoaHelper.WoaLoginInfo info, HttpLogin.Response response) {
        AccountApi.getAccountInfo().setBindedMobile(bean.targetMobile);

        super.onWoaLoginSuccess(info, response);
    }
}
