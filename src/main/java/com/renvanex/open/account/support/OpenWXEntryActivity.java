/*
 * Handles WeChat SDK responses for login and acts only on SendAuth responses, reporting to the
 * listener WXLoginHelper holds. A cancel or error from WeChat goes straight to that listener. A
 * success sends the returned authorization code to the server through loginToWx, then stores the
 * login info, the response and a login record before reporting success.
 */
package com.renvanex.open.account.support;

import android.content.Context;

import com.renvanex.mvp.ReplyCallback;
import com.renvanex.open.account.AccountApi;
import com.renvanex.open.account.LoginType;
import com.renvanex.open.account.data.DataSourceFactory;
import com.renvanex.open.account.data.model.HttpEntity;
import com.renvanex.open.account.data.model.HttpLogin;
import com.renvanex.open.account.data.model.HttpWXLogin;
import com.renvanex.open.account.data.model.LoginModel;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

import okhttp3.RequestBody;

/**
 * 微信登录结果处理，由WXEntryActivity按类名创建；微信的其他应答不在这里处理
 */
public class OpenWXEntryActivity implements IWXAPIEventHandler {

    /**
     * The context is not stored; nothing in this handler uses it.
     */
    public OpenWXEntryActivity(Context context) {
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (!(resp instanceof SendAuth.Resp)) {
            return;
        }
        // The listener is read once into a final local, so the asynchronous callbacks below report
        // to this same listener even if WXLoginHelper's value changes later.
        final ThirdLoginListener listener = WXLoginHelper.getListener();
        // Cancel is tested before the general non-OK check so it reaches onLoginCancel rather than
        // onLoginFailure.
        if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            listener.onLoginCancel(LoginType.TYPE_WX);
        } else if (resp.errCode != BaseResp.ErrCode.ERR_OK) {
            listener.onLoginFailure(LoginType.TYPE_WX, resp.errCode, resp.errStr);
        } else {
            // Only on ERR_OK is the response cast to read its authorization code, which becomes
            // the request entity with an empty second argument.
            HttpEntity<HttpWXLogin.Request> data = HttpWXLogin.requestEntity(((SendAuth.Resp) resp).code, "");
            RequestBody body = DataSourceFactory.createRequestBody(data);
            DataSourceFactory.getWoaDataSource().loginToWx(body).enqueue(new ReplyCallback<HttpLogin.Response>(false) {

                @Override
                public void onSuccess(HttpLogin.Response t) {
                    AccountApi.getAccountInfo().setLoginInfo(t.toLoginInfo(), LoginType.TYPE_WX);
                    WXLoginHelper.saveResponse(t);
                    // The record uses the user name from the server response and an empty
                    // password, since this flow has no password of its own.
                    LoginModel.saveLoginRecord(t.getUserName(), "", LoginType.TYPE_WX);
                    listener.onLoginSuccess(LoginType.TYPE_WX, t);
                }

                @Override
                public void onFailure(int code, String msg) {
                    listener.onLoginFailure(LoginType.TYPE_WX, code, msg);
                }
            });
        }
    }
}
