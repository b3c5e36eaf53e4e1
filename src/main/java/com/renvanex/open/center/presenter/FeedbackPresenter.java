/*
 * Fills the feedback screen with the contact phone and QQ configured in AppConfig; the call
 * actions do nothing.
 */
package com.renvanex.open.center.presenter;

import android.text.TextUtils;

import com.renvanex.open.base.AppConfig;
import com.renvanex.open.center.contract.FeedbackContract;

public class FeedbackPresenter implements FeedbackContract.Presenter {

    FeedbackContract.View view;

    public static void setUp(FeedbackContract.View view){
        new FeedbackPresenter(view);
    }

    public FeedbackPresenter(FeedbackContract.View view){
        this.view = view;
        this.view.setPresenter(this);
    }

    /**
     * Each contact is shown only when its config value is non-empty, so a missing phone or QQ
     * leaves that view field untouched.
     */
    @Override
    public void start() {
        String contactPhone = AppConfig.getPassportPhone();
        if (!TextUtils.isEmpty(contactPhone)) {
            view.showMobileNumble(contactPhone);
        }
        String contactQQ = AppConfig.getPassportQQ();
        if (!TextUtils.isEmpty(contactQQ)) {
            view.showQQNumble(contactQQ);
        }
    }

    @Override
    public void callPhone() {

    }

    @Override
    public void callQQ() {

    }

}
