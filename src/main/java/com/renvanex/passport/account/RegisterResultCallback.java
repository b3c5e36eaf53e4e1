/*
 * Handles registration with a username and password (action 11, mode 1 from registerAccount). It
 * keeps the submitted account and password so that success can report them along with element 0 of
 * the server result. Failures only delegate to ActionObserver.
 */
package com.renvanex.passport.account;

import com.renvanex.passport.IFailure;
import com.renvanex.passport.OnRegisterListener;
import com.renvanex.passport.action.ActionObserver;
import com.renvanex.passport.action.BaseAction;

final class RegisterResultCallback extends ActionObserver {

    final OnRegisterListener listener;

    final String account;

    final String password;

    RegisterResultCallback(BaseAction action, IFailure failure, OnRegisterListener listener,
            String account, String password) {
        super(action, failure);
        this.listener = listener;
        this.account = account;
        this.password = password;
    }

    @Override
    public void onFailure(int code, String msg) {
        super.onFailure(code, msg);
    }

    @Override
    public void onResult(Object t) {
        // With a null listener a successful result is dropped.
        if (listener != null) {
            String[] res = (String[]) t;
            listener.onSuccess(res[0], account, password);
        }
    }

}
