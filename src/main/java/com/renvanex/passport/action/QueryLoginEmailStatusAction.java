/*
 * Email-login status query: the phone-status query run with action code 18 and contact type 1.
 */
package com.renvanex.passport.action;

import android.content.Context;

/**
 * 查询帐号是否已开通邮箱登录
 */
public class QueryLoginEmailStatusAction extends QueryLoginPhoneStatusAction {

    public QueryLoginEmailStatusAction(Context context) {
        super(context, 18, 1);
    }
}
