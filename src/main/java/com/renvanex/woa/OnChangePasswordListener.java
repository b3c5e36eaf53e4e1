/*
 * woa-package name for the passport change-password listener; adds no members.
 */
package com.renvanex.woa;

public interface OnChangePasswordListener extends com.renvanex.passport.OnChangePasswordListener {
}
