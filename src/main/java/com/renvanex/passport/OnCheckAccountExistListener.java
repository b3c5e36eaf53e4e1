/*
 * Reports whether an account exists, with the recommended names as a single string.
 */
package com.renvanex.passport;

public interface OnCheckAccountExistListener extends IFailure {
    void onSuccess(boolean existing, String recommendNames);
}
