/*
 * Hands an action's result, cast to SecurityInfo, to OnQueryBindedListener; failures go through
 * ActionObserver to the IFailure passed in.
 */
package com.renvanex.passport.account;

import com.renvanex.passport.IFailure;
import com.renvanex.passport.OnQueryBindedListener;
import com.renvanex.passport.SecurityInfo;
import com.renvanex.passport.action.ActionObserver;
import com.renvanex.passport.action.BaseAction;

final class QueryBindedCallback extends ActionObserver {

    final OnQueryBindedListener listener;

    QueryBindedCallback(BaseAction task, IFailure failure, OnQueryBindedListener listener) {
        super(task, failure);
        this.listener = listener;
    }

    @Override
    public void onResult(Object result) {
        // The result must be a SecurityInfo or null, as QueryBindedAction produces; any other type
        // throws ClassCastException.
        listener.onSuccess((SecurityInfo) result);
    }
}
