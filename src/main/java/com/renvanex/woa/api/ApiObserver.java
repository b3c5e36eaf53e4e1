/*
 * Observer whose failures pass through onError, the method subclasses override to handle them.
 */
package com.renvanex.woa.api;

import com.renvanex.passport.IFailure;
import com.renvanex.passport.action.ActionObserver;
import com.renvanex.passport.action.BaseAction;

/**
 * 接口结果的观察者：失败交给 onError，默认转给 listener
 */
public class ApiObserver extends ActionObserver {

	public ApiObserver() {
		super(null);
	}

	public ApiObserver(BaseAction task, IFailure listener) {
		super(task, listener);
	}

	public void attach(BaseAction task) {
		this.action = task;
	}

	@Override
	public void onFailure(int code, String msg) {
		onError(code, msg);
	}

	public void onError(int code, String msg) {
		// Calls ActionObserver's onFailure rather than this class's, so there is no loop; an
		// override that skips super stops forwarding.
		super.onFailure(code, msg);
	}
}
