/*
 * Receives a login outcome: LoginInfo on success, or an error code and message.
 */
package com.renvanex.open.account;

/**
 * 登录，注销回调
 */
public interface LoginCallback {
    public void onSuccess(LoginInfo loginInfo);

    public void onFail(int errCode, String msg);
}
