/*
 * Drives QQ login through the Tencent SDK, then exchanges the QQ identity for an account login via
 * WoaDataSource.login. State lives in static fields. init stores the Activity, each login or
 * autoLogin creates a new Tencent instance, and loginWithoutHistory stores the IUiListener that
 * notifyActivityResult hands to the SDK. autoLogin first tries a token saved in GlobalConfigExt:
 * QQLoginExecutor fetches the user info with it and restarts interactive login if the token is
 * rejected. Each path that reaches the server ends in qqLoginRequest, which sends nickname, openid
 * and token and reports to the ThirdLoginListener.
 */
package com.renvanex.open.account.support;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.renvanex.mvp.ReplyCall;
import com.renvanex.mvp.ReplyCallback;
import com.renvanex.mvp.entity.Reply;
import com.renvanex.open.account.AccountApi;
import com.renvanex.open.account.LoginType;
import com.renvanex.open.account.data.DataSourceFactory;
import com.renvanex.open.account.data.WoaDataSource;
import com.renvanex.open.account.data.model.HttpEntity;
import com.renvanex.open.account.data.model.HttpLogin;
import com.renvanex.open.account.data.model.HttpQQLogin;
import com.renvanex.open.account.data.model.LoginModel;
import com.renvanex.open.base.AppConfig;
import com.renvanex.open.base.GlobalConfigExt;
import com.renvanex.open.util.LogUtil;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * qq登陆帮助类
 * 
 * 
 */
public class QQLoginHelper implements LoginType {

    /**
     * Reported when the failure is detected in this class, or when the SDK supplies no error
     * object.
     */
    private static final int CODE_YSS_ERROR = 0;
    private static Activity activity;
    /**
     * Set only by loginWithoutHistory. It holds the listener of the most recent interactive login,
     * which notifyActivityResult forwards results to.
     */
    private static BaseUiListener qqInnerListener;
    /**
     * Replaced on each login and autoLogin call; QQLoginExecutor.getRequest configures this shared
     * instance.
     */
    private static Tencent tencent;

    /**
     * Must run before login or autoLogin, since both pass the stored Activity to the SDK.
     */
    public static void init(Activity activity) {
        QQLoginHelper.activity = activity;
    }

    /**
     * Meant to be called from the host Activity's onActivityResult. Only the QQ login request code
     * is passed on, and the SDK then calls back into qqInnerListener.
     */
    public static void notifyActivityResult(int requestCode, int resultCode,
            Intent data) {
        // 11101: QQ 登录请求码
        if (requestCode == 11101) {
            Tencent.onActivityResultData(requestCode, resultCode, data,
                    qqInnerListener);
        }
    }

    /**
     * With SSO support, a stored token that enable accepts is reused; otherwise interactive login
     * runs. Without SSO support, the listener gets a failure at once.
     */
    public static void autoLogin(ThirdLoginListener listener) {
        String qqAppId = AppConfig.getQQAppId();
        tencent = Tencent.createInstance(qqAppId, activity);

        if (tencent.isSupportSSOLogin(activity)) {
            QQLoginExecutor executor = new QQLoginExecutor();
            if (executor.enable()) {
                loginWithHistory(executor, listener);
            } else {
                loginWithoutHistory(listener);
            }
        } else {
            listener.onLoginFailure(TYPE_QQ, CODE_YSS_ERROR, "未安装QQ");
        }

    }

    public static void login(ThirdLoginListener listener) {
        String qqAppId = AppConfig.getQQAppId();
        tencent = Tencent.createInstance(qqAppId, activity);
        if (tencent.isSupportSSOLogin(activity)) {
            loginWithoutHistory(listener);
        } else {
            listener.onLoginFailure(TYPE_QQ, CODE_YSS_ERROR, "未安装QQ");
        }
    }

    private static void loginWithHistory(QQLoginExecutor executor,
            ThirdLoginListener listener) {
        LogUtil.w("login qq with history");
        executor.setListener(listener);
        // getRequest cannot return null here, because enable already required a non-empty openid.
        UserInfo info = executor.getRequest();
        executor.doRequest(info);
    }

    private static void loginWithoutHistory(ThirdLoginListener listener) {
        qqInnerListener = new BaseUiListener(listener);
        tencent.login(activity, "all", qqInnerListener);
    }

    /**
     * uname may be empty when the user info fetch failed. It is sent to the server and also used
     * as the saved login record name.
     */
    private static void qqLoginRequest(final String uname, String openid,
            String token, final ThirdLoginListener listener) {
        HttpEntity<HttpQQLogin.Request> data = HttpQQLogin.requestEntity(uname,
                openid, token);
        RequestBody body = DataSourceFactory.createRequestBody(data);
        WoaDataSource dataSource = DataSourceFactory.getWoaDataSource();

        ReplyCall<Reply<HttpLogin.Response>> call = dataSource.login(body);
        call.enqueue(new ReplyCallback<HttpLogin.Response>(false) {

            @Override
            public void onFailure(int code, String msg) {
                listener.onLoginFailure(TYPE_QQ, code, msg);
            }

            @Override
            public void onSuccess(HttpLogin.Response t) {
                // Login info is stored on the account before the record is saved and the listener
                // is called, so the listener already sees the new login state.
                AccountApi.getAccountInfo().setLoginInfo(t.toLoginInfo(),
                        TYPE_QQ);
                LoginModel.saveLoginRecord(uname, "", TYPE_QQ);
                listener.onLoginSuccess(TYPE_QQ, t);
            }
        });
    }

    /**
     * Handles the interactive login result. On success it saves the new token for later autoLogin
     * calls, then fetches user info with that token.
     */
    private static class BaseUiListener implements IUiListener {

        ThirdLoginListener listener;

        public BaseUiListener(ThirdLoginListener listener) {
            this.listener = listener;
        }

        public void onCancel() {
            listener.onLoginCancel(TYPE_QQ);
        }

        public void onError(UiError uiError) {
            // The SDK may pass no error object, in which case the generic code and a null message
            // are reported.
            if (null != uiError) {
                listener.onLoginFailure(TYPE_QQ, uiError.errorCode,
                        uiError.errorMessage);
            } else {
                listener.onLoginFailure(TYPE_QQ, CODE_YSS_ERROR, null);
            }
        }

        public void onComplete(Object response) {
            if (null == response) {
                LogUtil.e("qq login complete response null");
                listener.onLoginFailure(TYPE_QQ, CODE_YSS_ERROR, null);
            } else {
                // A response that is not a JSONObject leaves openid null, so getRequest below
                // returns null and a failure is reported.
                QQLoginExecutor executor = new QQLoginExecutor(response);
                executor.setListener(listener);
                UserInfo info = executor.getRequest();
                if (null == info) {
                    listener.onLoginFailure(TYPE_QQ, CODE_YSS_ERROR, null);
                } else {
                    // The token is saved only after openid is confirmed present, and before the
                    // user info request, so it stays stored even if that fetch fails.
                    executor.saveResponse();
                    executor.doRequest(info);
                }
            }
        }
    }

    /**
     * Holds one QQ token and listens for the user info request made with it. The no-arg
     * constructor loads the stored token, and the other reads the SDK login response. onError and
     * onCancel go to qqLoginRequest, and onComplete does too unless the token is rejected, which
     * restarts interactive login.
     */
    private static class QQLoginExecutor implements IUiListener {

        private String openid;
        private String token;
        /**
         * From a login response this is expires_in as the SDK gives it, which saveResponse treats
         * as seconds. From storage it is the remaining milliseconds as text.
         */
        private String expires;

        ThirdLoginListener listener;

        public void setListener(ThirdLoginListener listener) {
            this.listener = listener;
        }

        public QQLoginExecutor() {
            readResponse();
        }

        public QQLoginExecutor(Object response) {
            try {
                JSONObject json = ((JSONObject) response);
                openid = json.optString("openid");
                token = json.optString("access_token");
                expires = json.optString("expires_in");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Returns true only if openid, token and expires are all non-empty and more than 60,000 ms
         * remain. Example: a stored expiry of now + 30,000 gives "30000", which resets the stored
         * expiry to 0 and returns false. Never-saved state has a null openid and fails the first
         * check.
         */
        public boolean enable() {
            boolean enable = false;
            if (TextUtils.isEmpty(openid) || TextUtils.isEmpty(token)
                    || TextUtils.isEmpty(expires)) {
                enable = false;
            } else {
                long time = Long.parseLong(expires);
                if (time <= 1000 * 60) {
                    GlobalConfigExt.setLong(
                            "opensdk_qq_response_expires", 0);
                    enable = false;
                } else {
                    enable = true;
                }
            }

            return enable;
        }

        /**
         * Clears the token and expiry but keeps openid; the empty token makes the next enable
         * check return false.
         */
        public void clearResponse() {
            GlobalConfigExt.setString(
                    "opensdk_qq_response_token", "");
            GlobalConfigExt.setLong("opensdk_qq_response_expires", 0);
        }

        public void saveResponse() {
            GlobalConfigExt.setString("opensdk_qq_response_openid",
                    openid);
            GlobalConfigExt.setString(
                    "opensdk_qq_response_token", token);
            // Converts expires_in seconds into an absolute time in ms. For example, "3600" stores
            // now + 3,600,000.
            GlobalConfigExt.setLong(
                    "opensdk_qq_response_expires",
                    System.currentTimeMillis() + Long.parseLong(expires) * 1000);
        }

        public void readResponse() {
            openid = GlobalConfigExt.getString(
                    "opensdk_qq_response_openid", null);
            token = GlobalConfigExt.getString(
                    "opensdk_qq_response_token", null);
            long expiresAt = GlobalConfigExt.getLong(
                    "opensdk_qq_response_expires", 0);
            // Turns the absolute expiry back into remaining milliseconds. A missing entry gives 0
            // minus now, which is negative.
            expires = String.valueOf(expiresAt - System.currentTimeMillis());
        }

        /**
         * Returns null when openid is empty; otherwise it loads openid and token into the shared
         * tencent before building the UserInfo request.
         */
        public UserInfo getRequest() {
            UserInfo info = null;
            if (TextUtils.isEmpty(openid)) {
                info = null;
            } else {
                tencent.setOpenId(openid);
                tencent.setAccessToken(token, expires);
                info = new UserInfo(activity, tencent.getQQToken());
            }
            return info;
        }

        public void doRequest(UserInfo info) {
            info.getUserInfo(this);
        }

        @Override
        public void onComplete(Object response) {
            try {
                JSONObject jsonObject = ((JSONObject) response);
                LogUtil.i(jsonObject.toString());

                // A rejected token is cleared first, so the interactive login it falls back to
                // does not reuse it on a later autoLogin.
                if (isTokenInvalid(jsonObject)) {
                    clearResponse();
                    loginWithoutHistory(listener);
                } else {
                    String nickName = jsonObject.optString("nickname");
                    qqLoginRequest(nickName, openid, token, listener);
                }
            } catch (Exception e) {
                // Any exception in handling the reply, such as a non-JSONObject response, goes to
                // onError, which still attempts the server login.
                e.printStackTrace();
                onError(null);
            }
        }

        private boolean isTokenInvalid(JSONObject jsonObject) {
            int ret = jsonObject.optInt("ret");
            // A ret of -23 is the only reply value treated as a rejected token.
            return ret == -23;
        }

        @Override
        public void onError(UiError error) {
            // Errors and cancellation of the user info request still log in to the server, with an
            // empty nickname.
            qqLoginRequest("", openid, token, listener);
        }

        @Override
        public void onCancel() {
            qqLoginRequest("", openid, token, listener);
        }
    }
}
