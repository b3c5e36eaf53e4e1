/*
 * Observer of a single GetNoticeInfoAction. It reads failure details back from the action it was
 * built with.
 */
package com.renvanex.marketing.action;

import java.util.Observable;
import java.util.Observer;

/**
 * 公告请求的观察者：请求结束后按结果回调 onSuccess 或 onFailure
 */
public abstract class ActionObserver implements Observer {

	private GetNoticeInfoAction action;

	public ActionObserver(GetNoticeInfoAction action) {
		this.action = action;
	}

	@Override
	public void update(Observable observable, Object data) {
		// On failure the action notifies with null, so the code and text come from the action's
		// fields rather than the argument.
		if (data != null) {
			onSuccess(data);
		} else {
			onFailure(action.getRetCode(), action.getErrorInfo());
		}
	}

	public abstract void onSuccess(Object message);

	public abstract void onFailure(int retCode, String errorInfo);
}
