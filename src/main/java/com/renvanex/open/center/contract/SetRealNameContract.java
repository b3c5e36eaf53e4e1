/*
 * Real-name MVP pair. The view supplies the entered name and ID card number, shows progress and
 * closes itself. The presenter exposes one submit action.
 */
package com.renvanex.open.center.contract;

import com.renvanex.mvp.BaseContract;
import com.renvanex.mvp.BasePresenter;
import com.renvanex.mvp.BaseView;

public interface SetRealNameContract extends BaseContract {

    interface View extends BaseView<Presenter> {

        String getRealName();

        String getIdCard();

        void showProgress(boolean visible);

        void closeSelf();

    }

    interface Presenter extends BasePresenter {
        void setRealName();

    }
}
