/*
 * Signs in with a BF account. start fills the form from the last saved BF record when it has both
 * account and password. bfLogin sends the view's input to BFLoginHelper. Success passes the
 * response's login info straight to the global login callback and closes the view, with no mobile
 * or real-name checks. Cancel and failure hide progress and show a toast.
 */
package com.renvanex.open.account.presenter;

import android.text.TextUtils;

import com.renvanex.open.account.AccountApi;
import com.renvanex.open.account.LoginType;
import com.renvanex.open.account.contract.BFLoginContract;
import com.renvanex.open.account.data.model.HttpLogin;
import com.renvanex.open.account.data.model.LoginModel;
import com.renvanex.open.account.data.model.LoginRecord;
import com.renvanex.open.account.support.BFLoginHelper;
import com.renvanex.open.account.support.ThirdLoginListener;
import com.renvanex.open.util.LogUtil;

public class BFLoginPresenter implements BFLoginContract.Presenter, ThirdLoginListener {

    private BFLoginContract.View view;

    public static void setUp(BFLoginContract.View view) {
        new BFLoginPresenter(view);
    }

    public BFLoginPresenter(BFLoginContract.View view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void start() {
        LoginRecord lastLogin = LoginModel.getLastLoginRecord(LoginType.TYPE_BF);
        // There may be no saved BF record, and the form is filled only when both fields are
        // non-empty.
        if (lastLogin != null) {
            String account = lastLogin.account;
            String password = lastLogin.password;
            if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)) {
                view.showHistoryInfo(account, password);
            }
        }
    }

    @Override
    public void bfLogin() {
        view.showProgress(true);
        BFLoginHelper.login(view.getUserName(), view.getPasspord(), this);
    }

    @Override
    public void onLoginSuccess(int type, HttpLogin.Response response) {
        view.showProgress(false);
        // The login callback runs before the view is closed.
        AccountApi.getLoginCallback().onSuccess(response.toLoginInfo());
        view.closeSelf();
    }

    @Override
    public void onLoginCancel(int type) {
        view.showProgress(false);
        view.showToastMessage("取消登录");
    }

    @Override
    public void onLoginFailure(int type, int code, String msg) {
        view.showProgress(false);
        // The code and message are only logged, and the toast shows the message alone.
        LogUtil.d(code + " | 登录失败，" + msg);
        view.showToastMessage("登录失败，" + msg);
    }

}
