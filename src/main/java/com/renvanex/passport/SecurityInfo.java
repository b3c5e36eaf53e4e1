/*
 * QueryBindedAction sets each field only when the response value is not null.
 */
package com.renvanex.passport;

/**
 * 帐号的密保信息：绑定的手机号和邮箱，未绑定时为空
 */
public class SecurityInfo {
    public String mobile;
    public String email;
}
