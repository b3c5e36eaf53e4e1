/*
 * Delivers the captcha image URL, a flag and a key; ImageCaptchaCallback fills them.
 */
package com.renvanex.passport;

public interface OnGetImageCaptchaListener extends IFailure {
    void onSuccess(String imgcaptchaUrl, boolean imgcaptchaflag, String key);
}
