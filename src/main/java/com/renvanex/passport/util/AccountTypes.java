/*
 * Classifies account strings; both checks return false for null.
 */
package com.renvanex.passport.util;

import com.renvanex.open.util.ToolUtils;

/**
 * 判断帐号的类型：邮箱、手机号，其余为用户名
 */
public class AccountTypes {

    public static boolean isEmail(String account) {
        return account != null && account.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    }

    public static boolean isMobile(String account) {
        return account != null && ToolUtils.isValidPhoneNumber(account);
    }
}
