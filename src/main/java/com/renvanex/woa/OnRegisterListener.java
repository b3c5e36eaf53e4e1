/*
 * woa-package name for the passport register listener; adds no members.
 */
package com.renvanex.woa;

public interface OnRegisterListener extends com.renvanex.passport.OnRegisterListener {
}
