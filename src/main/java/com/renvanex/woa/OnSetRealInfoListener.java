/*
 * Real-name callback; all of its members come from IResult.
 */
package com.renvanex.woa;

import com.renvanex.passport.IResult;

public interface OnSetRealInfoListener extends IResult {
}
