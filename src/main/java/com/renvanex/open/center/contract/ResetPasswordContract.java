/*
 * Password-reset MVP pair. The view supplies the old and new passwords, toggles a progress
 * indicator and closes itself. The presenter exposes a single reset action.
 */
package com.renvanex.open.center.contract;

import com.renvanex.mvp.BaseContract;
import com.renvanex.mvp.BasePresenter;
import com.renvanex.mvp.BaseView;

/**
 * 密码重置界面的MVP界面
 */
public interface ResetPasswordContract extends BaseContract {

    interface View extends BaseView<Presenter> {

        String getOldPassword();

        String getNewPassword();

        void showProgress(boolean visible);

        void closeSelf();
    }

    interface Presenter extends BasePresenter {
        void resetPassword();

    }
}
