/*
 * Drives the user center: loadInfo has the model fetch the center data, then fills menus, articles
 * and account info into the view. linkTo routes a tapped menu to the matching screen. A successful
 * load also copies the model's identity flag into AccountInfo, which the realname link checks
 * later. startTime, set in loadInfo, lets showCenterData keep the loading animation up for a
 * minimum time.
 */
package com.renvanex.open.center.presenter;

import com.renvanex.open.account.AccountApi;
import com.renvanex.open.account.AccountErrorInfo;
import com.renvanex.open.account.AccountInfo;
import com.renvanex.open.account.LoginInfo;
import com.renvanex.open.center.ConstConfig;
import com.renvanex.open.center.contract.UserCenterContract;
import com.renvanex.open.center.data.entity.MenuItem;
import com.renvanex.open.center.data.entity.UserCenter;
import com.renvanex.open.center.data.model.UserCenterModel;
import com.renvanex.sdk.SdkApi;

public class UserCenterPresenter implements UserCenterContract.Presenter, AccountErrorInfo, ConstConfig {

    UserCenterContract.View view;
    UserCenterContract.Model model;

    /**
     * Wall-clock time when the current loadInfo began; read by showCenterData.
     */
    private long startTime;

    public UserCenterPresenter(UserCenterContract.View view,
                               UserCenterContract.Model model) {
        this.view = view;
        this.model = model;
    }

    @Override
    public void start() {
        loadInfo();
    }

    public void loadMenus() {
        view.showMenus(model.getMenus());
    }

    public void loadArticles() {
        view.showArticles(model.getArticles());
    }

    void loadUserInfo() {
        AccountInfo accountInfo = AccountApi.getAccountInfo();
        view.showUserInfo(accountInfo);
    }

    @Override
    public void switchAccount() {
        // Signing out is reported through the login callback's failure path with the logged-out
        // error; then the floating entry is hidden and the center closed.
        AccountApi.getLoginCallback().onFail(ERROR_LOGIN_OUT, ERROR_LOGIN_OUT_MSG);
        SdkApi.hideFloat();
        view.closeSelf();
    }

    @Override
    public void linkTo(MenuItem menu) {
        if ("link://feedback".equals(menu.getLinkUrl())) {
            LoginInfo info = AccountApi.getLoginInfo();
            if (info != null) {
                view.toFeedbackUi(info);
            } else {
                view.showToastMessage("获取登录用户信息失败");
            }
        } else if ("link://security".equals(menu.getLinkUrl())) {
            view.toAccountSecurityUi(menu.getName());
        } else if ("link://realname".equals(menu.getLinkUrl())) {
            // This checks the flag that loadInfo copied from the model, so a user who is already
            // verified is not sent to the form again.
            if (AccountApi.getAccountInfo().isRealNameAuthenticated()) {
                view.showToastMessage("用户已进行实名认证");
            } else {
                view.toSetRealNameUi(menu.getName());
            }
        } else {
            view.toWebView(menu.getName(), menu.getLinkUrl());
        }
    }

    @Override
    public void loadInfo() {
        view.showErrorView(false);
        view.showLoadingAnim(true);
        startTime = System.currentTimeMillis();
        model.loadUserCenter(new UserCenterModel.UserCenterInfoListener() {
            @Override
            public void onUserCenterInfoSuccess(UserCenter userCenter) {
                // isIdentity reads the cache that the model filled just before calling this
                // listener.
                AccountApi.getAccountInfo().setRealNameStaus(model.isIdentity());
                showCenterData();
            }

            @Override
            public void onUserCenterInfoFailure(int code, String msg) {
                view.showLoadingAnim(false);
                view.showErrorView(true);
            }
        });
    }

    private void showCenterData() {
        this.loadMenus();
        this.loadArticles();
        this.loadUserInfo();
        // keep the loading animation visible for at least one second
        long dur = System.currentTimeMillis() - startTime;
        // Example: data arriving 300 ms after loadInfo started sleeps for 700 ms; at or past 1000
        // ms the animation is hidden at once.
        if (dur < 1000) {
            try {
                Thread.sleep(1000 - dur);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        view.showLoadingAnim(false);
    }

}
