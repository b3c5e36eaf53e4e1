/*
 * Pairs a pay-type screen view, which can show progress and switch to the pay UI, with a presenter
 * that adds no methods of its own.
 */
package com.renvanex.open.payment.contract;

import com.renvanex.mvp.BaseContract;
import com.renvanex.mvp.BasePresenter;
import com.renvanex.mvp.BaseView;

public interface PayTypeContract extends BaseContract{
    interface View extends BaseView<Presenter> {
        void showProgress(boolean show);
        void toPayUi();
    }

    interface Presenter extends BasePresenter {
    }
}
