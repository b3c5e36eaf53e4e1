/*
 * woa-package name for the passport account-exists listener; adds no members.
 */
package com.renvanex.woa;

public interface OnCheckAccountExistListener extends com.renvanex.passport.OnCheckAccountExistListener {
}
