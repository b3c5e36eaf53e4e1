/*
 * Delivers a real name and an ID card string, or a failure.
 */
package com.renvanex.passport;

public interface OnQueryRealNameListener extends IFailure {
    void onSuccess(String realName, String idCard);
}
