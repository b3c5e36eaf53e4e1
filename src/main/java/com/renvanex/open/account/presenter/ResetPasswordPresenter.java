/*
 * The constructor registers the presenter with its view, and setUp only constructs it without
 * keeping a reference. setselectedAccount must run before start or resetPassword, since both read
 * bean. resetPassword sends the account and password typed in the view together with the saved SMS
 * key. woaLogin then reuses those same two fields through the base class's login.
 */
package com.renvanex.open.account.presenter;

import com.renvanex.open.account.contract.ResetPasswordContract;
import com.renvanex.open.account.data.model.FindPasswordBean;
import com.renvanex.open.account.support.WoaHelper;
import com.renvanex.open.util.LogUtil;
import com.renvanex.woa.OnResetPasswordListener;

/**
 * Sets a new password with the SMS session key of the forgot-password step, then logs in with it.
 */
public class ResetPasswordPresenter extends BaseWoaLoginPresenter implements ResetPasswordContract.Presenter {

    private ResetPasswordContract.View view;
    private FindPasswordBean bean;

    public static void setUp(ResetPasswordContract.View view) {
        new ResetPasswordPresenter(view);
    }

    public ResetPasswordPresenter(ResetPasswordContract.View view) {
        super(view);
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void start() {
        // bean is null until setselectedAccount runs, so calling start first would fail here.
        view.showAccount(bean.selectAccount);
    }

    @Override
    public void setselectedAccount(FindPasswordBean selectedAccountInfo) {
        bean = selectedAccountInfo;
    }

    @Override
    public void resetPassword() {
        // Progress is switched off on both callback paths, success and failure.
        view.showProgress(true);
        WoaHelper.woaResetPassword(view.getAccount(), view.getPassword(), bean.smsSessionKey, new OnResetPasswordListener() {
            @Override
            public void onSuccess() {
                view.showProgress(false);
                view.showResetSuccessHint();
            }

            @Override
            public void onFailure(int code, String msg) {
                // The failure code is only logged; the user sees just the message.
                LogUtil.d(code + " | 重置密码失败，" + msg);
                view.showProgress(false);
                view.showToastMessage("重置密码失败，" + msg);
            }
        });
    }

    @Override
    public void woaLogin() {
        view.showProgress(true);
        // Logs in with the account and new password now in the view, which is the pair just reset.
        woaLogin(view.getAccount(), view.getPassword());
    }
}
