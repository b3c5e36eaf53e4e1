/*
 * Turns an action's two-entry array result into a flag and a contact string for
 * OnQueryStatusListener.
 */
package com.renvanex.passport.account;

import com.renvanex.passport.IFailure;
import com.renvanex.passport.OnQueryStatusListener;
import com.renvanex.passport.action.ActionObserver;
import com.renvanex.passport.action.BaseAction;

/**
 * 手机号登录和邮箱登录的开通状态共用此回调
 */
final class QueryStatusCallback extends ActionObserver {

    final OnQueryStatusListener listener;

    QueryStatusCallback(BaseAction task, IFailure failure, OnQueryStatusListener listener) {
        super(task, failure);
        this.listener = listener;
    }

    @Override
    public void onResult(Object result) {
        Object[] res = (Object[]) result;
        // Entry 0 goes through parseFlag, so Boolean true, "1" or "true" in any case count as
        // bound; entry 1 becomes text or stays null.
        listener.onSuccess(parseFlag(res[0]), parseText(res[1]));
    }
}
