/*
 * Declares the pay screen's view and presenter pair: the presenter starts a payment by type or
 * through one of three channel calls, and the view shows product name, price, pay type and
 * progress, or switches screens.
 */
package com.renvanex.open.payment.contract;

import com.renvanex.mvp.BaseContract;
import com.renvanex.mvp.BasePresenter;
import com.renvanex.mvp.BaseView;

public interface PayContract extends BaseContract{
    interface View extends BaseView<Presenter> {
        void showPayType(int type);
        void showPruductPrice(String productPrice);
        void showPruductName(String productName);
        void toPayTypeUi();
        void toPayExitUi();
        void showProgress(boolean show);
        void closeSelf();
    }

    interface Presenter extends BasePresenter {
        void payment(int type);
        void wxPay();
        void nativeWxPay();
        void aliPay();
    }
}
