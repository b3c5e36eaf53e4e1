/*
 * SMS captcha validation result: success with no data; SmsQueryAccountListener implements it.
 */
package com.renvanex.passport;

public interface OnValidateSmsCaptchListener extends IResult {
}
