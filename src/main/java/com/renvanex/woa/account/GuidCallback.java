/*
 * Delivers a fetched CachedGuid on success; failures via IFailure.
 */
package com.renvanex.woa.account;

import com.renvanex.passport.IFailure;
import com.renvanex.woa.storage.CachedGuid;

public interface GuidCallback extends IFailure {
	void onSuccess(CachedGuid cachedGuid);
}
