/*
 * Passes the real-name status query (action 20) to the caller as two strings, elements 0 and 1 of
 * the result. Failures go to the IFailure given to super.
 */
package com.renvanex.passport.account;

import com.renvanex.passport.IFailure;
import com.renvanex.passport.OnQueryRealNameListener;
import com.renvanex.passport.action.ActionObserver;
import com.renvanex.passport.action.BaseAction;

final class RealNameQueryCallback extends ActionObserver {

    final OnQueryRealNameListener listener;

    RealNameQueryCallback(BaseAction action, IFailure failure, OnQueryRealNameListener listener) {
        super(action, failure);
        this.listener = listener;
    }

    @Override
    public void onResult(Object result) {
        // The result must be a String array of length two or more.
        listener.onSuccess(((String[]) result)[0], ((String[]) result)[1]);
    }
}
