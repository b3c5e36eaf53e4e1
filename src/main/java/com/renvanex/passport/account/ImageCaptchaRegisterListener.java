/*
 * Links the image-captcha fetch to registration for registerWithImageCaptcha, holding the account
 * and password until the fetch answers. If the server reports that no captcha is needed, it calls
 * registerAccount at once; otherwise it fails the register listener with code 800. Fetch failures
 * pass through with their code and message unchanged.
 */
package com.renvanex.passport.account;

import android.content.Context;

import com.renvanex.passport.OnGetImageCaptchaListener;
import com.renvanex.passport.OnRegisterListener;

final class ImageCaptchaRegisterListener implements OnGetImageCaptchaListener {
    final OnRegisterListener listener;
    final Context context;
    final String account;
    final String password;

    ImageCaptchaRegisterListener(final OnRegisterListener listener, final Context context, final String account,
            final String password) {
        this.listener = listener;
        this.context = context;
        this.account = account;
        this.password = password;
    }

    @Override
    public void onFailure(int code, String msg) {
        listener.onFailure(code, msg);
    }

    @Override
    public void onSuccess(String imgcaptchaUrl, boolean imgcaptchaflag, String key) {
        if (imgcaptchaflag) {
            // 需要验证码
            listener.onFailure(800, "regist need validateCode, please use the other method");
        } else {
            // The first success value (named imgcaptchaUrl) fills the imageCaptcha slot, and null
            // is sent as captchaKey, so the returned key is dropped.
            AccountService.registerAccount(context, listener, account, password, imgcaptchaUrl, null);
        }
    }
}
