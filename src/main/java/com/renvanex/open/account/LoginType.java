/*
 * Integer login type codes stored in LoginInfo.loginType; AccountInfo reports -1 without a login.
 */
package com.renvanex.open.account;

/**
 * account模块定义的login类型
 *
 */
public interface LoginType {
    int TYPE_ACT_SET = 0;
    int TYPE_WOA = 1;
    int TYPE_CY = 2;
    int TYPE_BF = 3;
    int TYPE_GUESTS = 4;
    int TYPE_QQ = 5;
    int TYPE_WX = 6;
    int TYPE_SMS = 7;
}
