/*
 * Stores and reads the last chosen pay type through GlobalConfigExt under one key, passing 0 as
 * the fallback when none was saved.
 */
package com.renvanex.open.payment.model;

import com.renvanex.open.base.GlobalConfigExt;

public class PayModel {
    public static final String KEY_LST_PAY_TYPE = "last_pay_type";

    public static void saveLastPayType(int type) {
        GlobalConfigExt.setInt(KEY_LST_PAY_TYPE, type);
    }

    public static int getLastPayType() {
        return GlobalConfigExt.getInt(KEY_LST_PAY_TYPE, 0);
    }
}
