/*
 * Passes the result of the account-exists check (action 13 from AccountService.checkAccountExists)
 * to the caller. It converts the two-element result with the inherited parseFlag and parseText
 * helpers; failures go to the IFailure given to super.
 */
package com.renvanex.passport.account;

import com.renvanex.passport.IFailure;
import com.renvanex.passport.OnCheckAccountExistListener;
import com.renvanex.passport.action.ActionObserver;
import com.renvanex.passport.action.BaseAction;

final class AccountExistCallback extends ActionObserver {

    final OnCheckAccountExistListener listener;

    AccountExistCallback(BaseAction task, IFailure failure, OnCheckAccountExistListener listener) {
        super(task, failure);
        this.listener = listener;
    }

    @Override
    public void onResult(Object result) {
        // With a null listener the result is dropped. The result must be an Object array with at
        // least two elements.
        if (listener != null) {
            Object[] res = (Object[]) result;
            listener.onSuccess(parseFlag(res[0]), parseText(res[1]));
        }
    }
}
