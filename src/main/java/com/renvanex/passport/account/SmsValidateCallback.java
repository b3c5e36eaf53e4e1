/*
 * Observer for SMS captcha validation (action 6), used by bindAccountVerified and queryAccount.
 * Success needs the server's result to equal the phone number that was sent. It calls
 * super(action) without an IFailure and handles failures itself in onFailure.
 */
package com.renvanex.passport.account;

import android.text.TextUtils;

import com.renvanex.passport.OnValidateSmsCaptchListener;
import com.renvanex.passport.action.ActionObserver;
import com.renvanex.passport.action.BaseAction;

final class SmsValidateCallback extends ActionObserver {

    final String phoneNumber;

    final OnValidateSmsCaptchListener listener;

    final BaseAction task;

    SmsValidateCallback(BaseAction action, String phoneNumber,
            OnValidateSmsCaptchListener listener, BaseAction task) {
        super(action);
        this.phoneNumber = phoneNumber;
        this.listener = listener;
        this.task = task;
    }

    @Override
    public void onFailure(int code, String msg) {
        // An empty or null server message is replaced with a default captcha-expired text.
        if (TextUtils.isEmpty(msg)) {
            msg = "验证码已失效";
        }
        listener.onFailure(code, msg);
    }

    @Override
    public void onResult(Object result) {
        if (result.equals(this.phoneNumber)) {
            listener.onSuccess();
        } else {
            // A captcha confirmed for a different number counts as failure. AccountService passes
            // the same object as action and task, so the code is the action's own.
            listener.onFailure(task.getActionCode(), "手机号码不一致");
        }
    }

}
