/*
 * Login callback: session id, sndaId and ext on success; failures via IFailure.
 */
package com.renvanex.woa;

import com.renvanex.passport.IFailure;

public interface OnLoginListener extends IFailure {
	void onSuccess(String sessionId, String sndaId, String ext);
}
