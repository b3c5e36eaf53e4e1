/*
 * Chains two steps. It is handed in where an SMS captcha validation listener is expected. Once
 * validation succeeds, it runs the action ActionFactory creates for code 14 with the phone number
 * and passes the resulting list to the OnQueryAccountListener. Failures of either step reach that
 * same listener.
 */
package com.renvanex.passport.account;

import android.content.Context;

import java.util.List;

import com.renvanex.passport.OnQueryAccountListener;
import com.renvanex.passport.OnValidateSmsCaptchListener;
import com.renvanex.passport.action.ActionFactory;
import com.renvanex.passport.action.ActionObserver;
import com.renvanex.passport.action.BaseAction;

final class SmsQueryAccountListener implements OnValidateSmsCaptchListener {

    final OnQueryAccountListener listener;

    final Context context;

    final String phoneNumber;

    SmsQueryAccountListener(OnQueryAccountListener listener, Context context, String phoneNumber) {
        this.listener = listener;
        this.context = context;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void onFailure(int code, String msg) {
        listener.onFailure(code, msg);
    }

    @Override
    public void onSuccess() {
        final BaseAction task = ActionFactory.create(context, 14);
        task.setParams(phoneNumber);
        // The outer listener also serves as the observer's IFailure, so errors from this action
        // reach its onFailure.
        task.addObserver(new ActionObserver(task, listener) {
            @Override
            public void onResult(Object result) {
                // The result is cast without a check to a list of strings.
                listener.onSuccess((List<String>) result);
            }
        });
        task.execute();
    }
}
