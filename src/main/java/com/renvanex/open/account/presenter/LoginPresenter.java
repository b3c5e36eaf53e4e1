/*
 * Backs the main login screen: it decides which login options to show and starts the one the user
 * taps. Guest login either signs in with a stored quick account or first registers one. Both paths
 * end in woaLogin, whose result comes back to the overridden callbacks, which log an event and
 * defer to the base presenter. QQ and WeChat logins go to their helpers with this presenter as
 * listener. The host screen must forward onUiResult so the QQ helper sees its activity result.
 * Cancelling reports a cancel error to the app's login callback.
 */
package com.renvanex.open.account.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.renvanex.open.account.AccountApi;
import com.renvanex.open.account.AccountErrorInfo;
import com.renvanex.open.account.LoginType;
import com.renvanex.open.account.contract.LoginContract;
import com.renvanex.open.account.data.model.HttpLogin;
import com.renvanex.open.account.data.model.HttpWoaQuickRegist;
import com.renvanex.open.account.data.model.LoginModel;
import com.renvanex.open.account.support.QQLoginHelper;
import com.renvanex.open.account.support.ThirdLoginListener;
import com.renvanex.open.account.support.WXLoginHelper;
import com.renvanex.open.account.support.WoaHelper;
import com.renvanex.open.base.AppConfig;
import com.renvanex.open.util.DatafunUtils;
import com.renvanex.open.util.LogUtil;

import java.util.ArrayList;

public class LoginPresenter extends BaseWoaLoginPresenter implements LoginContract.Presenter, ThirdLoginListener, AccountErrorInfo, WoaHelper.WoaRegistListener, LoginType {

    private LoginContract.View view;

    public static void setUp(LoginContract.View view) {
        new LoginPresenter(view);
    }

    public LoginPresenter(LoginContract.View view) {
        super(view);
        this.view = view;
        this.view.setPresenter(this);

        // Options are added in a fixed order (guest, QQ, WeChat, then the account set), each only
        // when config allows it; if all are disabled, the view gets an empty list.
        ArrayList<com.renvanex.open.account.data.model.LoginType> loginTypes = new ArrayList<>();
        if (!AppConfig.disableGuests()){
            loginTypes.add(com.renvanex.open.account.data.model.LoginType.newGuests());
        }
        if (AppConfig.getQQAppId() != null) {
            loginTypes.add(com.renvanex.open.account.data.model.LoginType.newQQ());
        }
        if (AppConfig.getWxAppId() != null) {
            loginTypes.add(com.renvanex.open.account.data.model.LoginType.newWX());
        }
        if (!AppConfig.disableActset()){
            loginTypes.add(com.renvanex.open.account.data.model.LoginType.newActSet());
        }
        this.view.showLoginTypes(loginTypes);
    }

    @Override
    public void start() {

    }

    @Override
    public void qqLogin() {
        // Guest login reuses its event id with step 2 on success and step 3 on failure, in the woa
        // callbacks below.
        DatafunUtils.onEvent(1020202, 1, "QQ登录开始");
        view.showProgress(true);
        QQLoginHelper.login(this);
    }

    @Override
    public void wxLogin() {
        DatafunUtils.onEvent(1020203, 1, "微信登录开始");
        view.showProgress(true);
        WXLoginHelper.login(this);
    }

    @Override
    public void guestsLogin() {
        DatafunUtils.onEvent(1020201, 1, "快速登录开始");
        view.showProgress(true);

        // The woa mode reuses saved credentials when both are present and otherwise registers a
        // new quick account first; the other mode only closes this screen.
        if (AppConfig.isWoaQuickLogin()) {
            String quickAccount = LoginModel.getQuickAccount();
            String quickPassword = LoginModel.getQuickPassword();
            if (TextUtils.isEmpty(quickAccount) || TextUtils.isEmpty(quickPassword)) {
                WoaHelper.quickRegist(LoginPresenter.this);
            } else {
                woaLogin(quickAccount, quickPassword);
            }
        } else if (AppConfig.isCyQuickLogin()) {
            view.closeSelf();
        }
    }

    @Override
    public void actsetLogin() {
        String main = AppConfig.getActsetMain();
        // Unlike the other options, this starts no login: it opens the account login screen with
        // the configured main type and the extra types built from the config string.
        com.renvanex.open.account.data.model.LoginType loginType = new com.renvanex.open.account.data.model.LoginType(main);
        String others = AppConfig.getActsetOthers();
        ArrayList<com.renvanex.open.account.data.model.LoginType> otherList = com.renvanex.open.account.data.model.LoginType.newActSetInnerOthers(others);
        view.toAccountLoginUi(loginType, otherList);
    }

    @Override
    public void notifyLoginCancel() {
        AccountApi.getLoginCallback().onFail(ERROR_LOGIN_CANCLE, ERROR_LOGIN_CANCLE_MSG);
    }

    @Override
    public void onUiResult(int requestCode, int resultCode, Intent data) {
        QQLoginHelper.notifyActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onWoaRegistSuccess(HttpWoaQuickRegist.Response response) {

        // The newly registered quick account is logged in at once with the credentials the server
        // returned.
        woaLogin(response.getAccount(), response.getPassword());
    }

    @Override
    public void onWoaRegistFailure(int code, String msg) {
        LogUtil.d(code + "|" + msg);
        // Hides the progress shown by guestsLogin, since no login call follows a failed
        // registration.
        view.showProgress(false);
        view.showToastMessage("注册失败，" + msg);
    }

    @Override
    public void onWoaLoginSuccess(WoaHelper.WoaLoginInfo info, HttpLogin.Response response) {
        DatafunUtils.onEvent(1020201, 2, "快速登录成功");
        super.onWoaLoginSuccess(info, response);
    }

    @Override
    public void onWoaLoginFailure(int code, String msg) {
        DatafunUtils.onEvent(1020201, 3, "快速登录失败："+code+"|"+msg);
        super.onWoaLoginFailure(code, msg);
    }
}
