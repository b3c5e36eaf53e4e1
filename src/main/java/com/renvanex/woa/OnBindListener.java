/*
 * woa-package name for the passport bind listener; adds no members.
 */
package com.renvanex.woa;

public interface OnBindListener extends com.renvanex.passport.OnBindListener {
}
