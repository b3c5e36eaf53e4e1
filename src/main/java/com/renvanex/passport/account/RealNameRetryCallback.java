/*
 * Second step of AccountService.setRealName: once action 21 accepts the submitted identity data,
 * it queries real-name status for the same account. RealNameRetryListener turns that query's
 * outcome into a call on the stored IResult.
 */
package com.renvanex.passport.account;

import android.content.Context;

import com.renvanex.passport.IFailure;
import com.renvanex.passport.IResult;
import com.renvanex.passport.action.ActionObserver;
import com.renvanex.passport.action.BaseAction;

final class RealNameRetryCallback extends ActionObserver {

    final Context context;
    final IResult result;
    final String account;

    RealNameRetryCallback(BaseAction action, IFailure failure, Context context, IResult result,
            String account) {
        super(action, failure);
        this.context = context;
        this.result = result;
        this.account = account;
    }

    @Override
    public void onResult(Object t) {
        // The submit result t is ignored; only the follow-up query decides success.
        AccountService.queryRealName(context, new RealNameRetryListener(this), account);
    }
}
