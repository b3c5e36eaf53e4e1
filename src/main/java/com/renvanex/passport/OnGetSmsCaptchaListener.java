/*
 * Delivers the session key from an SMS captcha request, or a failure.
 */
package com.renvanex.passport;

public interface OnGetSmsCaptchaListener extends IFailure {
    void onSuccess(String sessionKey);
}
