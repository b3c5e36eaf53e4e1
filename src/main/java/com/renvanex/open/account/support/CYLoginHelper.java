/*
 * Sends an account-and-password login through the WoaDataSource asynchronously and reports the
 * outcome to a ThirdLoginListener. The public login builds an HttpCYLogin entity. The
 * package-level overload takes any prebuilt entity, so BFLoginHelper shares the same network call,
 * account update and record saving under its own type.
 */
package com.renvanex.open.account.support;

import com.renvanex.mvp.ReplyCall;
import com.renvanex.mvp.ReplyCallback;
import com.renvanex.mvp.entity.Reply;
import com.renvanex.open.account.AccountApi;
import com.renvanex.open.account.LoginType;
import com.renvanex.open.account.data.DataSourceFactory;
import com.renvanex.open.account.data.WoaDataSource;
import com.renvanex.open.account.data.model.HttpCYLogin;
import com.renvanex.open.account.data.model.HttpEntity;
import com.renvanex.open.account.data.model.HttpLogin;
import com.renvanex.open.account.data.model.LoginModel;

import okhttp3.RequestBody;

/**
 * 茶苑账号登录帮助类
 */
public class CYLoginHelper implements LoginType {

    public static void login(String account, String password, ThirdLoginListener listener) {
        login(HttpCYLogin.requestEntity(account, password), account, password, TYPE_CY, listener);
    }

    /**
     * Shared with BFLoginHelper: the two differ only in the platform of the request.
     */
    static void login(HttpEntity<?> entity, final String account, final String password,
            final int type, final ThirdLoginListener listener) {
        RequestBody body = DataSourceFactory.createRequestBody(entity);
        WoaDataSource dataSource = DataSourceFactory.getWoaDataSource();

        ReplyCall<Reply<HttpLogin.Response>> call = dataSource.login(body);
        call.enqueue(new ReplyCallback<HttpLogin.Response>(false) {

            @Override
            public void onFailure(int code, String msg) {
                // The code and message are passed through unchanged, tagged with this login's
                // type.
                listener.onLoginFailure(type, code, msg);
            }

            @Override
            public void onSuccess(HttpLogin.Response t) {
                // The account info is updated first, then the account, password and type are saved
                // as a login record, and only then is the listener told, so a listener reading
                // AccountApi already sees the new login.
                AccountApi.getAccountInfo().setLoginInfo(t.toLoginInfo(), type);
                LoginModel.saveLoginRecord(account, password, type);
                listener.onLoginSuccess(type, t);
            }
        });
    }
}
