/*
 * Delivers an account's bound phone and email as a SecurityInfo.
 */
package com.renvanex.passport;

public interface OnQueryBindedListener extends IFailure {
    void onSuccess(SecurityInfo info);
}
