/*
 * Drives WeChat login in one of two ways: a fresh authorization request handed to the installed
 * WeChat app, or a server login that reuses a refresh token kept in global config. init must
 * supply the Context before autoLogin or login, because both build the WeChat API from it. Each
 * entry point stores its listener in a static field that later callbacks report through, so a
 * newer call replaces an earlier listener. A stored token that the server rejects is cleared, and
 * the flow falls back to a fresh authorization.
 */
package com.renvanex.open.account.support;

import android.content.Context;
import android.text.TextUtils;

import com.renvanex.mvp.entity.Reply;
import com.renvanex.open.account.AccountApi;
import com.renvanex.open.account.AccountErrorInfo;
import com.renvanex.open.account.LoginType;
import com.renvanex.open.account.data.DataSourceFactory;
import com.renvanex.open.account.data.WoaDataSource;
import com.renvanex.open.account.data.model.HttpEntity;
import com.renvanex.open.account.data.model.HttpLogin;
import com.renvanex.open.account.data.model.HttpWXLogin;
import com.renvanex.open.account.data.model.LoginModel;
import com.renvanex.open.base.AppConfig;
import com.renvanex.open.base.GlobalConfigExt;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 微信登录处理
 */
public class WXLoginHelper implements LoginType {

    /**
     * Shared by every call; set only by init.
     */
    private static Context context;

    private static ThirdLoginListener listener;

    public static ThirdLoginListener getListener() {
        return listener;
    }

    public static void init(Context context) {
        WXLoginHelper.context = context;
    }

    /**
     * Uses the stored refresh token when one exists, otherwise asks WeChat to authorize; reports
     * code 0 when WeChat is not installed.
     */
    public static void autoLogin(ThirdLoginListener listener) {
        WXLoginHelper.listener = listener;
        IWXAPI wxapi = WXAPIFactory.createWXAPI(context, AppConfig.getWxAppId(), false);
        if (wxapi.isWXAppInstalled()) {
            if (supportAutoLogin()) {
                loginWithHistory();
            } else {
                loginWithoutHistory(wxapi);
            }
        } else {
            listener.onLoginFailure(TYPE_WX, 0, "未安装微信");
        }
    }

    /**
     * Always goes through WeChat authorization and ignores any stored token.
     */
    public static void login(ThirdLoginListener listener) {
        WXLoginHelper.listener = listener;
        IWXAPI wxapi = WXAPIFactory.createWXAPI(context, AppConfig.getWxAppId(), false);
        if (wxapi.isWXAppInstalled()) {
            loginWithoutHistory(wxapi);
        } else {
            listener.onLoginFailure(TYPE_WX, 0, "未安装微信");
        }
    }

    /**
     * Only hands the request to the WeChat app; the authorization result is not handled in this
     * class.
     */
    private static void loginWithoutHistory(IWXAPI wxapi) {
        wxapi.registerApp(AppConfig.getWxAppId());
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        wxapi.sendReq(req);
    }

    private static void loginWithHistory() {
        // Sends an empty first argument together with the stored refresh token.
        HttpEntity<HttpWXLogin.Request> requestEntity = HttpWXLogin.requestEntity("", readResponse());
        RequestBody body = DataSourceFactory.createRequestBody(requestEntity);
        WoaDataSource loginService = DataSourceFactory.getWoaDataSource();
        Call<Reply<HttpLogin.Response>> call = loginService.loginToWx(body);
        call.enqueue(new Callback<Reply<HttpLogin.Response>>() {
            @Override
            public void onResponse(Call<Reply<HttpLogin.Response>> call, Response<Reply<HttpLogin.Response>> response) {
                Reply<HttpLogin.Response> reply = response.body();
                // A null body, as Retrofit gives for a non-2xx status, reports the HTTP status
                // code and message instead.
                if (reply == null) {
                    listener.onLoginFailure(TYPE_WX, response.code(), response.message());
                } else {
                    if (reply.isOk()) {
                        AccountApi.getAccountInfo().setLoginInfo(reply.getData().toLoginInfo(), TYPE_WX);
                        LoginModel.saveLoginRecord(reply.getData().getUserName(), "", TYPE_WX);
                        listener.onLoginSuccess(TYPE_WX, reply.getData());
                    } else {
                        // Clearing before the retry makes supportAutoLogin false, so a rejected
                        // token is not tried again on the next autoLogin.
                        clearResponse();
                        WXLoginHelper.login(listener);
                    }
                }
            }

            @Override
            public void onFailure(Call<Reply<HttpLogin.Response>> call, Throwable t) {
                // Connection and timeout errors map to the login timeout code; every other
                // throwable is reported with 602.
                if (t instanceof ConnectException || t instanceof SocketTimeoutException) {
                    listener.onLoginFailure(TYPE_WX, AccountErrorInfo.ERROR_LOGIN_TIMEOUT, t.getMessage());
                } else {
                    listener.onLoginFailure(TYPE_WX, 602, t.getMessage());
                }
                t.printStackTrace();
            }
        });
    }

    public static void saveResponse(HttpLogin.Response loginResponse) {
        GlobalConfigExt.setString("opensdk_wx_response_refresh_token", loginResponse.getRefreshToken());
    }

    public static String readResponse() {
        return GlobalConfigExt.getString("opensdk_wx_response_refresh_token", null);
    }

    public static void clearResponse() {
        // Writes an empty string rather than removing the key; TextUtils.isEmpty treats both as
        // having no token.
        GlobalConfigExt.setString("opensdk_wx_response_refresh_token", "");
    }

    /**
     * True only when the stored token is neither null nor empty.
     */
    private static boolean supportAutoLogin() {
        return !TextUtils.isEmpty(readResponse());
    }
}
