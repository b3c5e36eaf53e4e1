/*
 * Phone-binding MVP pair. The view exposes the entered number and SMS code, can start or stop the
 * code-request state, show success and go back. The presenter requests a code and binds.
 */
package com.renvanex.open.center.contract;

import com.renvanex.mvp.BaseContract;
import com.renvanex.mvp.BasePresenter;
import com.renvanex.mvp.BaseView;

/**
 * 手机绑定的配置
 */
public interface BindMobileContract extends BaseContract {

    interface View extends BaseView<Presenter> {

        String getMobileNumber();

        String getSmsCode();

        void showBindedSuccessHint();

        void startGainVCode();

        void stopGainVCode();

        void onBackPressed();

    }

    interface Presenter extends BasePresenter {

        void requestSmsCode();

        void bindMobile();

    }
}
