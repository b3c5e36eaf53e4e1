/*
 * Holds the post-login steps shared by the WOA and third-party login presenters. After either kind
 * of login it stores the login info and starts two asynchronous checks: a mobile-bind query and a
 * real-name status query. Each result handler writes its outcome into the global AccountInfo. The
 * mobile handlers finish only if the real-name-checked flag is already set, and the real-name
 * handlers finish only if the mobile-checked flag is set. Finishing means hiding progress, closing
 * the view and passing loginInfo to the login callback.
 */
package com.renvanex.open.account.presenter;

import com.renvanex.mvp.BaseView;
import com.renvanex.open.account.AccountApi;
import com.renvanex.open.account.AccountInfo;
import com.renvanex.open.account.LoginInfo;
import com.renvanex.open.account.LoginType;
import com.renvanex.open.account.data.model.HttpLogin;
import com.renvanex.open.account.support.ConstConfig;
import com.renvanex.open.account.support.PlayerHelper;
import com.renvanex.open.account.support.ThirdLoginListener;
import com.renvanex.open.account.support.WoaHelper;
import com.renvanex.open.util.DatafunUtils;
import com.renvanex.open.util.LogUtil;

public abstract class BaseWoaLoginPresenter
        implements WoaHelper.WoaLoginListener, ThirdLoginListener,
        PlayerHelper.GetRealNameStausListener, PlayerHelper.QueryMobileListener, LoginType {

    /**
     * Protected so subclasses can drive progress, toasts and closing through the same view.
     */
    protected BaseView<?> view;
    /**
     * Kept so whichever check callback finishes the login can deliver it.
     */
    protected LoginInfo loginInfo;

    public BaseWoaLoginPresenter(BaseView<?> view) {
        this.view = view;
    }

    protected void woaLogin(String account, String password) {
        WoaHelper.login(account, password, this);
    }

    @Override
    public void onWoaLoginSuccess(WoaHelper.WoaLoginInfo info, HttpLogin.Response response) {
        loginInfo = response.toLoginInfo();

        AccountInfo accountInfo = AccountApi.getAccountInfo();
        // Clears both checked flags so results left from an earlier login cannot complete this one
        // early.
        accountInfo.setCheckedMobileBinded(false);
        accountInfo.setCheckedRealNameAuthenticated(false);
        // Sends a mobile query only when WOA bind checks are enabled and the login is not SMS. SMS
        // logins count as bound. Otherwise the check is marked done with no bound mobile, so only
        // the real-name result is awaited.
        if (ConstConfig.isCheckWoaMobileBindInfo() && accountInfo.getLoginType() != TYPE_SMS) {
            PlayerHelper.queryMobileForWoa(info.sndaId, this);
        } else if (accountInfo.getLoginType() == TYPE_SMS) {
            setMobileBindStaus(true);
        } else {
            setMobileBindStaus(false);
        }

        // The real-name query always runs and uses the user id from AccountInfo.
        PlayerHelper.getRealName(accountInfo.getUserId(), this);
    }

    @Override
    public void onWoaLoginFailure(int code, String msg) {
        LogUtil.d(code + "|" + msg);
        view.showProgress(false);
        view.showToastMessage("登录失败，" + msg);
    }

    @Override
    public void onQueryMobileSuccess(String mobile) {
        setMobileBindStaus(true);
        AccountApi.getAccountInfo().setBindedMobile(mobile);
        if (AccountApi.getAccountInfo().isCheckedRealNameAuthenticated()) {
            view.showProgress(false);
            view.closeSelf();
            AccountApi.getLoginCallback().onSuccess(loginInfo);
        }
    }

    @Override
    public void onQueryMobileFailure(int code, String msg) {
        setMobileBindStaus(false);
        // Only a code other than -1 sets the showed-mobile-bind flag.
        if (code != -1) {
            AccountApi.getAccountInfo().setShowedMobileBind(true);
        }
        if (AccountApi.getAccountInfo().isCheckedRealNameAuthenticated()) {
            view.showProgress(false);
            view.closeSelf();
            AccountApi.getLoginCallback().onSuccess(loginInfo);
        }
    }

    /**
     * Marks the check done even when nothing is bound, so the real-name callbacks can complete the
     * login.
     */
    private void setMobileBindStaus(boolean isBinded) {
        AccountInfo accountInfo = AccountApi.getAccountInfo();
        accountInfo.setCheckedMobileBinded(true);
        accountInfo.setMobileBinded(isBinded);
    }

    @Override
    public void onGetRealNameSuccess(String status) {
        // Any success sets the real-name status to true, whatever status string comes back.
        AccountApi.getAccountInfo().setRealNameStaus(true);
        if (AccountApi.getAccountInfo().isCheckedMobileBinded()) {
            view.showProgress(false);
            view.closeSelf();
            AccountApi.getLoginCallback().onSuccess(loginInfo);
        }
    }

    @Override
    public void onGetRealNameFailure(int code, String msg) {
        AccountApi.getAccountInfo().setRealNameStaus(false);
        // Only a code other than -1 sets the showed-real-name-auth flag.
        if (code != -1) {
            AccountApi.getAccountInfo().setShowedRealNameAuth(true);
        }
        if (AccountApi.getAccountInfo().isCheckedMobileBinded()) {
            view.showProgress(false);
            view.closeSelf();
            AccountApi.getLoginCallback().onSuccess(loginInfo);
        }
    }

    /**
     * Unlike the WOA path, progress is hidden at once and the checked flags are not reset here.
     * The mobile query uses the response's userId, and the real-name query uses AccountInfo's.
     */
    @Override
    public void onLoginSuccess(int type, HttpLogin.Response response) {
        if (type == TYPE_QQ) {
            DatafunUtils.onEvent(1020202, 2, "QQ登录成功");
        } else if (type == TYPE_WX) {
            DatafunUtils.onEvent(1020203, 2, "微信登录成功");
        }
        view.showProgress(false);
        loginInfo = response.toLoginInfo();
        if (ConstConfig.isCheckThirdMobileBindInfo()) {
            PlayerHelper.queryMobileForThird(loginInfo.userId, this);
        } else {
            setMobileBindStaus(false);
        }
        PlayerHelper.getRealName(AccountApi.getAccountInfo().getUserId(), this);
    }

    @Override
    public void onLoginCancel(int type) {
        if (type == TYPE_QQ) {
            DatafunUtils.onEvent(1020202, 4, "QQ登录取消");
        } else if (type == TYPE_WX) {
            DatafunUtils.onEvent(1020203, 4, "微信登录取消");
        }
        view.showProgress(false);
        view.showToastMessage("取消登录");
    }

    @Override
    public void onLoginFailure(int type, int code, String msg) {
        if (type == TYPE_QQ) {
            DatafunUtils.onEvent(1020202, 3, "QQ登录失败：" + code + "|" + msg);
        } else if (type == TYPE_WX) {
            DatafunUtils.onEvent(1020203, 3, "微信登录失败：" + code + "|" + msg);
        }
        LogUtil.d(code + "|" + msg);
        view.showProgress(false);
        view.showToastMessage("登录失败，" + msg);
    }

}
