/*
 * Turns an action's array result into OnGetImageCaptchaListener.onSuccess; failures go through
 * ActionObserver to the IFailure passed in.
 */
package com.renvanex.passport.account;

import com.renvanex.passport.IFailure;
import com.renvanex.passport.OnGetImageCaptchaListener;
import com.renvanex.passport.action.ActionObserver;
import com.renvanex.passport.action.BaseAction;

final class ImageCaptchaCallback extends ActionObserver {

    final OnGetImageCaptchaListener listener;

    ImageCaptchaCallback(BaseAction task, IFailure failure, OnGetImageCaptchaListener listener) {
        super(task, failure);
        this.listener = listener;
    }

    @Override
    public void onResult(Object result) {
        // Needs at least three entries: URL text, a flag read by parseFlag, and key text; null
        // entries stay null as text.
        Object[] res = (Object[]) result;
        listener.onSuccess(parseText(res[0]), parseFlag(res[1]), parseText(res[2]));
    }
}
