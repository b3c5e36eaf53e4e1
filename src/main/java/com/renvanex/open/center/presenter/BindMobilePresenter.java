/*
 * Drives the bind-mobile screen: requestSmsCode asks the passport service to send a code to the
 * entered number, and bindMobile submits that number and code for the current account. The
 * presenter registers itself with the view on construction. Bind results update the cached
 * AccountInfo binding flags and the view.
 */
package com.renvanex.open.center.presenter;

import com.renvanex.open.account.AccountApi;
import com.renvanex.open.account.support.WoaHelper;
import com.renvanex.open.center.contract.BindMobileContract;
import com.renvanex.open.util.DatafunUtils;
import com.renvanex.open.util.LogUtil;
import com.renvanex.passport.OnBindListener;

public class BindMobilePresenter implements BindMobileContract.Presenter, WoaHelper.PassportGetSmsCaptchaListener {

    BindMobileContract.View view;

    /**
     * Constructing is enough, because the constructor hands the presenter to the view; the
     * instance is not kept here.
     */
    public static void setUp(BindMobileContract.View view) {
        new BindMobilePresenter(view);
    }

    public BindMobilePresenter(BindMobileContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
    }


    @Override
    public void start() {

    }

    @Override
    public void requestSmsCode() {
        // The view's code countdown starts before the request, and only the failure callback stops
        // it; the success callback does nothing.
        view.startGainVCode();
        WoaHelper.passportGetSmsCaptcha(view.getMobileNumber(), this);
    }

    @Override
    public void bindMobile() {
        WoaHelper.bindMobile(AccountApi.getAccountInfo().getSndaId(),
                view.getMobileNumber(), view.getSmsCode(), new OnBindListener() {
                    @Override
                    public void onFailure(int error, String reason) {
                        DatafunUtils.onEvent(1020304, 3, "绑定手机失败：" + error + "|" + reason);
                        LogUtil.d(error + " | 绑定失败，" + reason);
                        view.showToastMessage("绑定失败，验证码不正确");
                        // A failed bind clears the cached binding flag, and the toast blames the
                        // code whatever the error value.
                        AccountApi.getAccountInfo().setMobileBinded(false);
                    }

                    @Override
                    public void onSuccess() {
                        DatafunUtils.onEvent(1020304, 2, "绑定手机成功");
                        AccountApi.getAccountInfo().setMobileBinded(true);
                        // The number is read from the view again when the callback runs, so it is
                        // whatever the field holds at that moment.
                        AccountApi.getAccountInfo().setBindedMobile(view.getMobileNumber());
                        view.onBackPressed();
                    }
                });
    }


    @Override
    public void onPassportGetSmsSuccess(String key) {
    }

    @Override
    public void onPassportGetSmsFailure(int code, String reason) {
        view.stopGainVCode();
        LogUtil.d(code + "| 获取验证码失败，" + reason);
        view.showToastMessage("获取验证码失败，" + reason);
    }
}
