/*
 * Changes the account password after checking the entered old password against the last saved
 * login record, not against the server. Only when that check passes and the new password differs
 * is the change sent through WoaHelper. Success rewrites the saved record with the new password
 * and closes the screen.
 */
package com.renvanex.open.center.presenter;

import com.renvanex.open.account.LoginType;
import com.renvanex.open.account.data.model.LoginModel;
import com.renvanex.open.account.data.model.LoginRecord;
import com.renvanex.open.account.support.WoaHelper;
import com.renvanex.open.center.contract.ResetPasswordContract;
import com.renvanex.open.util.DatafunUtils;
import com.renvanex.open.util.LogUtil;
import com.renvanex.passport.OnChangePasswordListener;

public class ResetPasswordPresenter implements ResetPasswordContract.Presenter, LoginType {

    ResetPasswordContract.View view;

    public static void setUp(ResetPasswordContract.View view) {
        new ResetPasswordPresenter(view);
    }

    public ResetPasswordPresenter(ResetPasswordContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
    }


    @Override
    public void start() {

    }

    @Override
    public void resetPassword() {
        final LoginRecord record = LoginModel.getLastLoginRecord();
        String oldPwd = view.getOldPassword();
        // A missing record counts as a wrong old password. The comparison is exact, case-sensitive
        // string equality, and getOldPassword must not return null.
        if (record == null || !oldPwd.equals(record.password)) {
            DatafunUtils.onEvent(1020305, 3, "修改密码失败：旧密码错误");
            view.showToastMessage("旧密码错误");
        } else {
            final String newPwd = view.getNewPassword();
            // An unchanged password is rejected locally without a server call; for example, old
            // "abc" and new "abc" stop here.
            if (oldPwd.equals(newPwd)) {
                DatafunUtils.onEvent(1020305, 3, "修改密码失败：新密码与原密码相同，无需更改");
                view.showToastMessage("新密码与原密码相同，无需更改");
            } else {
                WoaHelper.resetPassword(record.account, oldPwd, newPwd, new OnChangePasswordListener() {
                    @Override
                    public void onFailure(int error, String reason) {
                        DatafunUtils.onEvent(1020305, 3, "修改密码失败：" + error + "|" + reason);
                        view.showToastMessage("重置密码失败，" + reason);
                        LogUtil.d(error + " | 重置密码失败：" + reason);
                    }

                    @Override
                    public void onSuccess() {
                        DatafunUtils.onEvent(1020305, 2, "修改密码成功");
                        // Saving the record keeps the local old-password check valid for the next
                        // change; it is stored as TYPE_WOA.
                        LoginModel.saveLoginRecord(record.account, newPwd, TYPE_WOA);
                        view.showToastMessage("重置密码成功");
                        view.closeSelf();
                    }
                });
            }
        }
    }

}
