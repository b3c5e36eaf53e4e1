/*
 * SMS-registration callback: the new session token on success; failures via IFailure.
 */
package com.renvanex.woa;

import com.renvanex.passport.IFailure;

public interface OnRegisterBySmsListener extends IFailure {
	void onSuccess(String token);
}
