/*
 * Logs in with a BFLoginHelper account by building its request entity and handing it, tagged
 * TYPE_BF, to CYLoginHelper's shared login flow.
 */
package com.renvanex.open.account.support;

import com.renvanex.open.account.LoginType;
import com.renvanex.open.account.data.model.HttpBFLogin;

/**
 * 边锋账号登录帮助类
 */
public class BFLoginHelper implements LoginType {

    public static void login(String account, String password, ThirdLoginListener listener) {
        CYLoginHelper.login(HttpBFLogin.requestEntity(account, password), account, password, TYPE_BF, listener);
    }
}
