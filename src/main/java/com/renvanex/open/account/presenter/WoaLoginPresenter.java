/*
 * setUp constructs it, and the constructor links it to the view. start prefills the form from the
 * last Woa login record. woaLogin and fastLogin both switch progress on and hand a name and
 * password to the base class's woaLogin.
 */
package com.renvanex.open.account.presenter;

import android.text.TextUtils;

import com.renvanex.open.account.AccountApi;
import com.renvanex.open.account.AccountErrorInfo;
import com.renvanex.open.account.contract.WoaLoginContract;
import com.renvanex.open.account.data.model.LoginModel;
import com.renvanex.open.account.data.model.LoginRecord;

/**
 * Presenter for the Woa account page. Success runs the base class's mobile and real-name lookups.
 */
public class WoaLoginPresenter extends BaseWoaLoginPresenter implements WoaLoginContract.Presenter {

    private WoaLoginContract.View view;

    public static void setUp(WoaLoginContract.View view) {
        new WoaLoginPresenter(view);
    }

    public WoaLoginPresenter(WoaLoginContract.View view) {
        super(view);
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void start() {
        LoginRecord lastLogin = LoginModel.getLastLoginRecord(TYPE_WOA);
        // Prefill needs both account and password to be non-empty; a record missing either leaves
        // the form as it is.
        if (lastLogin != null && !TextUtils.isEmpty(lastLogin.account) && !TextUtils.isEmpty(lastLogin.password)) {
            view.showHistoryInfo(lastLogin.account, lastLogin.password);
        }
    }

    @Override
    public void woaLogin() {
        view.showProgress(true);
        woaLogin(view.getUserName(), view.getPasspord());
    }

    @Override
    public void fastLogin() {
        view.showProgress(true);
        // fastLogin skips the form and uses the quick account and password stored by LoginModel.
        woaLogin(LoginModel.getQuickAccount(), LoginModel.getQuickPassword());
    }

    @Override
    public void notifyLoginCancel() {
        // Cancel goes straight to the login callback with the cancel code and message; the view is
        // not touched here.
        AccountApi.getLoginCallback().onFail(AccountErrorInfo.ERROR_LOGIN_CANCLE, AccountErrorInfo.ERROR_LOGIN_CANCLE_MSG);
    }
}
