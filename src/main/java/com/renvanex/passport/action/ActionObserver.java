/*
 * Observer registered on a BaseAction: update reads the action's result or error fields and routes
 * them to onResult or onFailure, which subclasses override to feed their own listeners. The
 * default onResult only notifies an IResult, with no data. parseFlag and parseText convert loosely
 * typed result entries.
 */
package com.renvanex.passport.action;

import java.util.Observable;
import java.util.Observer;

import com.renvanex.passport.IFailure;
import com.renvanex.passport.IResult;

/**
 * 网络请求结果的观察者：0 成功交给 onResult，1 失败和 2 出错交给 onFailure
 */
public class ActionObserver implements Observer {

    protected BaseAction action;
    protected IFailure failure;

    public ActionObserver(BaseAction action) {
        this(action, null);
    }

    public ActionObserver(BaseAction action, IFailure failure) {
        this.action = action;
        this.failure = failure;
    }

    @Override
    public void update(Observable observable, Object data) {
        // Only an Integer 0 counts as success; any other value, including null, goes to onFailure.
        if (Integer.valueOf(0).equals(data)) {
            onResult(action.result);
        } else {
            onFailure(action.errorCode, action.errorMessage);
        }
    }

    public void onResult(Object result) {
        // A plain IFailure hears nothing on success; the instanceof test also covers a null
        // failure.
        if (failure instanceof IResult) {
            ((IResult) failure).onSuccess();
        }
    }

    public void onFailure(int code, String msg) {
        if (failure != null) {
            failure.onFailure(code, msg);
        }
    }

    protected boolean parseFlag(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        // Strings "1" or "true" in any case count as true, so "TRUE" gives true, while "yes", null
        // and the Integer 1 all give false.
        return "1".equals(value) || "true".equalsIgnoreCase(String.valueOf(value));
    }

    protected String parseText(Object value) {
        // Any non-null value becomes its string form; null stays null rather than becoming the
        // text "null".
        return value == null ? null : String.valueOf(value);
    }
}
