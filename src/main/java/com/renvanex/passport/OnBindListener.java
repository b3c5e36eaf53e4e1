/*
 * Bind result: success with no data, or a code and message.
 */
package com.renvanex.passport;

public interface OnBindListener extends IResult {
}
