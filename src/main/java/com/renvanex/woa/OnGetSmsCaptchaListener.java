/*
 * woa-package name for the passport SMS-captcha listener; adds no members.
 */
package com.renvanex.woa;

public interface OnGetSmsCaptchaListener extends com.renvanex.passport.OnGetSmsCaptchaListener {
}
