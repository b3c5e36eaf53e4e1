package com.renvanex.passport.account;

import android.content.Context;

import com.renvanex.passport.OnBindListener;
import com.renvanex.passport.OnValidateSmsCaptchListener;

final class SmsBindListener implements OnValidateSmsCaptchListener {

    final OnBindListener listener;

    final Context context;

    final String account;

    final String password;

    final String code;

    /**
     * bindAccountVerified passes (listener, context, gameAccount, phoneNumber, guestPwd). So
     * password holds the phone number and code holds the guest password.
     */
    SmsBindListener(OnBindListener listener, Context context, String account, String password,
            String code) {
        this.listener = listener;
        this.context = context;
        this.account = account;
        this.password = password;
        this.code = code;
    }

    @Override
    public void onFailure(int code, String msg) {
        listener.onFailure(code, msg);
    }

    @Override
    public void onSuccess() {
        // Mode 0 marks the SMS-verified bind. password, which holds the phone number, goes in the
        // guestName position.
        AccountService.bindAccountCore(context, listener, account, password, code, 0);
    }
}
