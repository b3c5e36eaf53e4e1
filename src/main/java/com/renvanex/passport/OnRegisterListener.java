/*
 * Registration result: sndaId, account and password, or a code and message.
 */
package com.renvanex.passport;

public interface OnRegisterListener extends IFailure {
    void onSuccess(String sndaId, String account, String password);
}
