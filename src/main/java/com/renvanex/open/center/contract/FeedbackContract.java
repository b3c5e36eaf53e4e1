/*
 * Feedback MVP pair. The presenter offers contact by phone or QQ, and the view displays the QQ and
 * phone numbers it is given.
 */
package com.renvanex.open.center.contract;

import com.renvanex.mvp.BaseContract;
import com.renvanex.mvp.BasePresenter;
import com.renvanex.mvp.BaseView;

public interface FeedbackContract extends BaseContract{
    interface Presenter extends BasePresenter {
        void callPhone();

        void callQQ();

    }

    interface View extends BaseView<Presenter> {
        void showQQNumble(String qqnumble);

        void showMobileNumble(String mobileNumble);

    }
}
