/*
 * Bare user-settings MVP triple. The view can show an icon, while the presenter and model add
 * nothing to their base types.
 */
package com.renvanex.open.center.contract;

import com.renvanex.mvp.BaseModel;
import com.renvanex.mvp.BasePresenter;
import com.renvanex.mvp.BaseView;

public interface UserSettingContract {

    interface View extends BaseView<Presenter> {
        void showIcon();
    }

    interface Presenter extends BasePresenter {
    }

    interface Model extends BaseModel {
    }
}
