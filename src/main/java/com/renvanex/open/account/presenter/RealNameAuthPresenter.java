/*
 * Submits the user's real name and ID number for the logged-in user and reports the outcome
 * through AccountApi.
 */
package com.renvanex.open.account.presenter;

import com.renvanex.open.account.AccountApi;
import com.renvanex.open.account.contract.RealNameAuthContract;
import com.renvanex.open.account.support.PlayerHelper;

public class RealNameAuthPresenter implements RealNameAuthContract.Presenter, PlayerHelper.SetRealNameListener {

    private RealNameAuthContract.View view;

    public static void setUp(RealNameAuthContract.View view) {
        new RealNameAuthPresenter(view);
    }

    public RealNameAuthPresenter(RealNameAuthContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void commit() {
        // The user id comes from the current account info, so a login must have finished before
        // commit.
        PlayerHelper.setRealName(AccountApi.getAccountInfo().getUserId(), view.getRealName(), view.getIdCard(), RealNameAuthPresenter.this);
    }

    @Override
    public void onCancel() {
        AccountApi.onError("取消实名认证");
        view.closeSelf();
    }

    @Override
    public void onSetRealNameSuccess() {
        // Marks the account as authenticated before AccountApi.onFinish, so whatever runs from
        // that call sees the new flag.
        AccountApi.getAccountInfo().setRealNameAuthenticated(true);
        view.showToastMessage("实名认证成功");
        AccountApi.onFinish();
        view.closeSelf();
    }

    @Override
    public void onSetRealNameFailure(int code, String msg) {
        // Failure leaves the screen open, so the user can correct the input and commit again.
        view.showToastMessage("实名认证失败："+msg);
    }
}
