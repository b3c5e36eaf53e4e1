/*
 * Runs quick registration and then signs in with the credentials the server returns. woaRegist
 * takes the account and password from the view and calls WoaHelper.woaRegist, and a successful
 * registration calls woaLogin with the response's credentials. A successful login stores the login
 * info and opens the real-name screen, and the global login callback waits for that screen. A
 * failed login sends the user to the login screen, and a failed registration shows a toast.
 */
package com.renvanex.open.account.presenter;

import com.renvanex.open.account.AccountApi;
import com.renvanex.open.account.RealNameCallback;
import com.renvanex.open.account.contract.AccountRegistContract;
import com.renvanex.open.account.data.model.HttpLogin;
import com.renvanex.open.account.data.model.HttpWoaQuickRegist;
import com.renvanex.open.account.support.WoaHelper;
import com.renvanex.open.util.LogUtil;

public class AccountRegistPresenter extends BaseWoaLoginPresenter implements AccountRegistContract.Presenter, WoaHelper.WoaRegistListener {

    /**
     * Same object as the base class's view, kept with the specific contract type so
     * register-specific methods can be called.
     */
    AccountRegistContract.View view;

    /**
     * The constructor hands itself to the view through setPresenter, so the view keeps the new
     * instance alive.
     */
    public static void setUp(AccountRegistContract.View view) {
        new AccountRegistPresenter(view);
    }

    public AccountRegistPresenter(AccountRegistContract.View view) {
        super(view);
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void start() {
        // do nothing
    }

    @Override
    public void woaRegist() {
        view.showProgress(true);
        WoaHelper.woaRegist(view.getAccount(), view.getPasspord(), this);
    }

    @Override
    public void woaLogin(String account, String password) {
        view.showProgress(true);
        WoaHelper.login(account, password, this);
    }

    @Override
    public void onWoaLoginSuccess(final WoaHelper.WoaLoginInfo info, HttpLogin.Response response) {
        // Replaces the base handling without calling super, so no mobile-bind or real-name-status
        // query runs on this path.
        loginInfo = response.toLoginInfo();
        view.showProgress(false);
        // The login callback waits until the real-name screen finishes. Both finish and error
        // report success with this login's info.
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
        LogUtil.d(code + "|" + msg);
        view.showProgress(false);
        view.toWoaLoginUi();
    }

    @Override
    public void onWoaRegistSuccess(HttpWoaQuickRegist.Response response) {
        view.showProgress(false);
        // Logs in with the account and password from the registration response, not the ones typed
        // into the view.
        woaLogin(response.getAccount(), response.getPassword());
    }

    @Override
    public void onWoaRegistFailure(int code, String msg) {
        view.showProgress(false);
        LogUtil.d(code + " | 注册失败，" + msg);
        view.showToastMessage("注册失败，" + msg);
    }
}
