/*
 * Callbacks for a third-party login, each tagged with a login type constant such as TYPE_QQ.
 */
package com.renvanex.open.account.support;

import com.renvanex.open.account.data.model.HttpLogin;

public interface ThirdLoginListener {
    void onLoginFailure(int type, int code, String msg);

    void onLoginSuccess(int type, HttpLogin.Response response);

    void onLoginCancel(int type);
}
