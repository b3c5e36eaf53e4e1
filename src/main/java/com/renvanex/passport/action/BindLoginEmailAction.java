/*
 * Reuses the phone binding flow with action code 19 and contact type 1.
 */
package com.renvanex.passport.action;

import android.content.Context;

/**
 * 开通邮箱登录
 */
public class BindLoginEmailAction extends BindLoginPhoneAction {

    public BindLoginEmailAction(Context context) {
        super(context, 19, 1);
    }
}
