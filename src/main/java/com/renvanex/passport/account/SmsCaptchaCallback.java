/*
 * Passes the SMS captcha request (action 5) to the caller: the result, cast to String, goes to
 * listener.onSuccess. Failures go to the IFailure given to super.
 */
package com.renvanex.passport.account;

import com.renvanex.passport.IFailure;
import com.renvanex.passport.OnGetSmsCaptchaListener;
import com.renvanex.passport.action.ActionObserver;
import com.renvanex.passport.action.BaseAction;

final class SmsCaptchaCallback extends ActionObserver {

    final OnGetSmsCaptchaListener listener;

    SmsCaptchaCallback(BaseAction action, IFailure failure, OnGetSmsCaptchaListener listener) {
        super(action, failure);
        this.listener = listener;
    }

    @Override
    public void onResult(Object result) {
        // A result that is not a String throws ClassCastException.
        listener.onSuccess((String) result);
    }
}
