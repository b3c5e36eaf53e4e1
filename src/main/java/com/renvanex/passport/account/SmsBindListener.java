/*
 * Second stage of bindAccountVerified: waits for SMS captcha validation, then starts the real bind
 * through bindAccountCore. It reuses the same OnBindListener, so the bind's own success or failure
 * reaches the caller directly. A validation failure is passed on with its code and message
 * unchanged, and no bind is attempted.
 */
package com.renvanex.passport.account;

import android.content.Context;

import com.renvanex.passport.OnBindListener;
import com.renvanex.passport.OnValidateSmsCaptchListener;

final class SmsBindListener implements OnValidateSmsCaptchListener {

    final OnBindListener listener;

    final Context context;

    final String account;

    final String phoneNumber;

    final String guestPwd;

    /**
     * bindAccountVerified passes (listener, context, gameAccount, phoneNumber, guestPwd).
     */
    SmsBindListener(OnBindListener listener, Context context, String account, String phoneNumber,
            String guestPwd) {
        this.listener = listener;
        this.context = context;
        this.account = account;
        this.phoneNumber = phoneNumber;
        this.guestPwd = guestPwd;
    }

    @Override
    public void onFailure(int code, String msg) {
        listener.onFailure(code, msg);
    }

    @Override
    public void onSuccess() {
        // Mode 0 marks the SMS-verified bind. The phone number goes in the contact position.
        AccountService.bindAccountCore(context, listener, account, phoneNumber, guestPwd, 0);
    }
}
