/*
 * Maps the follow-up real-name query onto the parent's IResult. A failure keeps its code but gets
 * a fixed message, and a success drops the name and ID.
 */
package com.renvanex.passport.account;

import com.renvanex.passport.OnQueryRealNameListener;

class RealNameRetryListener implements OnQueryRealNameListener {

    final RealNameRetryCallback parent;

    RealNameRetryListener(RealNameRetryCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onFailure(int code, String msg) {
        parent.result.onFailure(code, "身份信息有误");
    }

    @Override
    public void onSuccess(String realName, String idCard) {
        parent.result.onSuccess();
    }
}
