/*
 * Account-security MVP triple. The model asks, through a PlayerHelper listener, whether a phone is
 * bound. The view shows that result and opens the bind-phone or reset-password screens.
 */
package com.renvanex.open.center.contract;

import com.renvanex.mvp.BaseModel;
import com.renvanex.mvp.BasePresenter;
import com.renvanex.mvp.BaseView;
import com.renvanex.open.account.support.PlayerHelper;

public interface SecurityContract {

    interface View extends BaseView<Presenter> {

        void showMobileBindInfo(String result);

        void toBindMobileUi();

        void toResetPasswordUi();

    }

    interface Presenter extends BasePresenter {

    }

    interface Model extends BaseModel {

        void queryMobileBinded(PlayerHelper.QueryMobileListener listener);

    }
}
