/*
 * Delivers a list of account names; SmsQueryAccountListener feeds it.
 */
package com.renvanex.passport;

import java.util.List;

public interface OnQueryAccountListener extends IFailure {
    void onSuccess(List<String> list);
}
