/*
 * Password change result: success with no data, or a code and message.
 */
package com.renvanex.passport;

public interface OnChangePasswordListener extends IResult {
}
