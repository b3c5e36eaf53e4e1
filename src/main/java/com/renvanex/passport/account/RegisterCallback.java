/*
 * Handles quick registration from AccountService.register (action 11, mode 0). The three-string
 * result goes to listener.onSuccess in order, and onFailure only delegates to ActionObserver.
 */
package com.renvanex.passport.account;

import com.renvanex.passport.IFailure;
import com.renvanex.passport.OnRegisterListener;
import com.renvanex.passport.action.ActionObserver;
import com.renvanex.passport.action.BaseAction;

final class RegisterCallback extends ActionObserver {

    final OnRegisterListener listener;

    RegisterCallback(BaseAction action, IFailure failure, OnRegisterListener listener) {
        super(action, failure);
        this.listener = listener;
    }

    @Override
    public void onFailure(int code, String msg) {
        super.onFailure(code, msg);
    }

    @Override
    public void onResult(Object t) {
        String[] res = (String[]) t;
        // The result must be a String array with at least three elements.
        listener.onSuccess(res[0], res[1], res[2]);
    }
}
