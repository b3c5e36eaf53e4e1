/*
 * Reset-password callback; all of its members come from IResult.
 */
package com.renvanex.woa;

import com.renvanex.passport.IResult;

public interface OnResetPasswordListener extends IResult {
}
