/*
 * Static wrappers over the WoaSdk and Passport SDKs and the app's own account backend
 * (WoaDataSource), which turn SDK or HTTP callbacks into this class's own listener interfaces and
 * log start, success and failure analytics events on the way. Every method reads the shared static
 * context, so init must run before any other call. Several flows take two steps: an SDK call whose
 * success results (session id, SDK token info) are then posted to the backend, and only the
 * backend result reaches the caller's listener. Successful logins and registrations also persist
 * credentials through LoginModel, and logins update AccountApi's account info.
 */
package com.renvanex.open.account.support;

import android.content.Context;

import com.renvanex.mvp.ReplyCall;
import com.renvanex.mvp.ReplyCallback;
import com.renvanex.mvp.entity.Reply;
import com.renvanex.open.account.AccountApi;
import com.renvanex.open.account.LoginType;
import com.renvanex.open.account.data.DataSourceFactory;
import com.renvanex.open.account.data.WoaDataSource;
import com.renvanex.open.account.data.model.HttpEntity;
import com.renvanex.open.account.data.model.HttpLogin;
import com.renvanex.open.account.data.model.HttpSendSms;
import com.renvanex.open.account.data.model.HttpWoaLogin;
import com.renvanex.open.account.data.model.HttpWoaMobileLogin;
import com.renvanex.open.account.data.model.HttpWoaQuickRegist;
import com.renvanex.open.account.data.model.HttpWoaRegist;
import com.renvanex.open.account.data.model.HttpWoaTrustLogin;
import com.renvanex.open.account.data.model.LoginModel;
import com.renvanex.open.util.DatafunUtils;
import com.renvanex.passport.IResult;
import com.renvanex.passport.OnBindListener;
import com.renvanex.passport.OnChangePasswordListener;
import com.renvanex.passport.OnQueryAccountListener;
import com.renvanex.passport.OnQueryBindedListener;
import com.renvanex.passport.OnQueryRealNameListener;
import com.renvanex.passport.OnValidateSmsCaptchListener;
import com.renvanex.passport.Passport;
import com.renvanex.passport.SecurityInfo;
import com.renvanex.woa.OnCheckAccountExistListener;
import com.renvanex.woa.OnGetSmsCaptchaListener;
import com.renvanex.woa.OnLoginListener;
import com.renvanex.woa.OnRegisterBySmsListener;
import com.renvanex.woa.OnRegisterListener;
import com.renvanex.woa.OnResetPasswordListener;
import com.renvanex.woa.WoaSdk;

import java.util.List;

import okhttp3.RequestBody;

public class WoaHelper {

    /**
     * Set only by init and passed to every SDK call here; until init runs it stays null.
     */
    private static Context context;

    /**
     * Stores the context first so that later wrappers see it, then initialises both SDKs with the
     * same context.
     */
    public static void init(Context context) {
        WoaHelper.context = context;
        WoaSdk.init(context);
        Passport.init(context);
    }

    /**
     * Two-stage login: WoaSdk authenticates the account and password, then the returned sndaId and
     * sessionId go to the backend login; the listener gets a single outcome from whichever stage
     * ends the flow.
     */
    public static void login(final String account, final String password, final WoaLoginListener listener) {
        // Second argument of onEvent pairs with the label text: 1 with start, 2 with success, 3
        // with failure, here and in every other event call in this class.
        DatafunUtils.onEvent(1020204, 1,"示例通行证登录开始");
        WoaSdk.login(context, account, password, new OnLoginListener() {
            @Override
            public void onFailure(int code, String msg) {
                DatafunUtils.onEvent(1020204, 3,"示例通行证登录失败：" + code + "|" + msg);
                listener.onWoaLoginFailure(code, msg);
            }

            @Override
            public void onSuccess(String sessionId, String sndaId, String ext) {
                // Runs as soon as the SDK accepts the credentials, before the backend answers, so
                // the record is kept even if the backend login then fails.
                LoginModel.saveLoginRecord(account, password, LoginType.TYPE_WOA);
                // Final so the nested backend callback can hand the same ids to toLoginInfo and to
                // the listener.
                final WoaLoginInfo info = new WoaLoginInfo(sndaId, sessionId);
                // The middle argument is passed as null; only sndaId and sessionId from the SDK
                // are supplied.
                HttpEntity<HttpLogin.Request> requestEntity = HttpWoaLogin.requestEntity(sndaId, null, sessionId);
                RequestBody requestBody = DataSourceFactory.createRequestBody(requestEntity);
                WoaDataSource woaDataSource = DataSourceFactory.getWoaDataSource();
                ReplyCall<Reply<HttpLogin.Response>> replyCall = woaDataSource.login(requestBody);
                replyCall.enqueue(new ReplyCallback<HttpLogin.Response>(false) {
                    @Override
                    public void onSuccess(HttpLogin.Response response) {
                        DatafunUtils.onEvent(1020204, 2,"示例通行证登录成功");
                        // Global account state changes only after the backend accepts the login,
                        // and it does so before the listener is told.
                        AccountApi.getAccountInfo().setLoginInfo(response.toLoginInfo(info), LoginType.TYPE_WOA);
                        listener.onWoaLoginSuccess(info, response);
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        // Uses the same failure event id and listener method as an SDK-stage
                        // failure, so callers cannot tell which stage failed except by the code
                        // and message.
                        DatafunUtils.onEvent(1020204, 3,"示例通行证登录失败：" + code + "|" + message);
                        listener.onWoaLoginFailure(code, message);
                    }
                });
            }
        });
    }

    /**
     * Thin adapter: the Passport result is forwarded unchanged to the WoaQueryBindListener; note
     * Passport takes the listener before sndaId.
     */
    public static void queryBindedMobile(String sndaId, final WoaQueryBindListener listener) {
        Passport.queryBindedMobile(context, new OnQueryBindedListener() {
            @Override
            public void onFailure(int code, String msg) {
                listener.onWoaQueryBindedFailure(code, msg);
            }

            @Override
            public void onSuccess(SecurityInfo securityInfo) {
                listener.onWoaQueryBindedSuccess(securityInfo);
            }
        }, sndaId);
    }

    /**
     * Forwards the Passport real-name lookup; on success the listener receives the roleId and
     * idCard strings Passport returns.
     */
    public static void queryRealNameStaus(String userName, final WoaQueryRealNameStausListener listener) {
        Passport.queryRealNameStaus(context, new OnQueryRealNameListener() {
            @Override
            public void onFailure(int code, String msg) {
                listener.onWoaQueryRealNameStausFailure(code, msg);
            }

            @Override
            public void onSuccess(String roleId, String idCard) {
                listener.onWoaQueryRealNameStausSuccess(roleId, idCard);
            }
        }, userName);
    }

    /**
     * Same Passport call as passportSetRealName; both reorder the arguments to put the IResult
     * callback right after the context.
     */
    public static void setRealName(String userName, String userSdid, String roleId, String idCard, IResult iResult) {
        Passport.setRealName(context, iResult, userName, userSdid, roleId, idCard);
    }

    /**
     * Maps onto Passport.changePassword, so it needs the old password and is not the SMS-based
     * reset offered by woaResetPassword.
     */
    public static void resetPassword(String account, String oldPassword, String newPassword, OnChangePasswordListener resetPasswordListener) {
        Passport.changePassword(context, resetPasswordListener, account, oldPassword, newPassword);
    }

    /**
     * Guest registration: the backend is asked with an entity that takes no caller input, and the
     * account and password come back in the response.
     */
    public static void quickRegist(final WoaRegistListener listener) {
        DatafunUtils.onEvent(1020101, 1,"游客注册开始");
        HttpEntity<HttpWoaQuickRegist.Request> requestEntity = HttpWoaQuickRegist.requestEntity();
        RequestBody requestBody = DataSourceFactory.createRequestBody(requestEntity);
        WoaDataSource woaDataSource = DataSourceFactory.getWoaDataSource();
        ReplyCall<Reply<HttpWoaQuickRegist.Response>> replyCall = woaDataSource.quickRegist(requestBody);
        replyCall.enqueue(new ReplyCallback<HttpWoaQuickRegist.Response>(false) {
            @Override
            public void onSuccess(HttpWoaQuickRegist.Response response) {
                DatafunUtils.onEvent(1020101, 2,"游客注册成功");
                // Saves the generated credentials both as a normal WOA login record and as the
                // separate quick account and password entries.
                LoginModel.saveLoginRecord(response.getAccount(), response.getPassword(), LoginType.TYPE_WOA);
                LoginModel.saveQuickAccount(response.getAccount());
                LoginModel.saveQuickPassword(response.getPassword());
                listener.onWoaRegistSuccess(response);
            }

            @Override
            public void onFailure(int code, String message) {
                DatafunUtils.onEvent(1020101, 3,"游客注册失败:" + code + "|" +message);
                listener.onWoaRegistFailure(code, message);
            }
        });
    }

    /**
     * Shared by quickRegist and woaRegist; both report success with an HttpWoaQuickRegist.Response
     * holding account and password.
     */
    public interface WoaRegistListener {
        void onWoaRegistFailure(int code, String msg);

        void onWoaRegistSuccess(HttpWoaQuickRegist.Response response);
    }

    /**
     * Registers through WoaSdk only, with no backend request; each outcome logs two events, one
     * under each of two event ids.
     */
    public static void woaRegist(String phone, String password, final WoaRegistListener listener) {
        DatafunUtils.onEvent(1020102, 1,"个性账号注册开始");
        WoaSdk.register(context, phone, password, new OnRegisterListener() {
            @Override
            public void onFailure(int code, String msg) {
                DatafunUtils.onEvent(1020105, 3,"账号注册失败：" + code + "|" + msg);
                DatafunUtils.onEvent(1020102, 3,"个性账号注册失败：" + code + "|" + msg);
                listener.onWoaRegistFailure(code, msg);
            }

            @Override
            public void onSuccess(String sndaId, String userName, String userPassword) {
                DatafunUtils.onEvent(1020105, 2,"账号注册成功");
                DatafunUtils.onEvent(1020102, 2,"个性账号注册成功");
                LoginModel.saveLoginRecord(userName, userPassword, LoginType.TYPE_WOA);
                // Builds a response object locally so this path can reuse WoaRegistListener; only
                // account and password are set on it.
                HttpWoaQuickRegist.Response response = new HttpWoaQuickRegist.Response();
                response.setAccount(userName);
                response.setPassword(userPassword);
                listener.onWoaRegistSuccess(response);
            }
        });
    }

    /**
     * Callback pair for checkAccountExist; success reports whether the phone already has an
     * account and the user name the SDK returns.
     */
    public interface WoaCheckAccountExitListener {
        void onWoaGetAccountExitFailure(int code, String msg);

        void onWoaGetAccountExitSuccess(boolean existing, String userName);
    }

    /**
     * Plain adapter from the SDK existence check to WoaCheckAccountExitListener, with no events or
     * stored state.
     */
    public static void checkAccountExist(String phone, final WoaCheckAccountExitListener listener) {
        WoaSdk.checkAccountExist(context, phone, new OnCheckAccountExistListener() {
            @Override
            public void onFailure(int code, String msg) {
                listener.onWoaGetAccountExitFailure(code, msg);
            }

            @Override
            public void onSuccess(boolean existing, String userName) {
                listener.onWoaGetAccountExitSuccess(existing, userName);
            }
        });
    }

    /**
     * The uuid passed on success is the value registerBySmsCaptcha takes as its first argument.
     */
    public interface WoaGetSmsCaptchaListener {
        void onWoaGetSmsFailure(int code, String msg);

        void onWoaGetSmsSuccess(String uuid);
    }

    /**
     * First step of SMS registration: the SDK sends a code for the phone and password and returns
     * a uuid tying the later code check to this request.
     */
    public static void woaGetSmsCaptcha(String phone, String password, final WoaGetSmsCaptchaListener listener) {
        DatafunUtils.onEvent(1020104, 1,"发送注册验证码开始");
        WoaSdk.getSmsCaptcha(context, phone, password, new OnGetSmsCaptchaListener() {
            @Override
            public void onFailure(int code, String msg) {
                DatafunUtils.onEvent(1020104, 3,"发送注册验证码失败：" + code + "|" + msg);
                listener.onWoaGetSmsFailure(code, msg);
            }

            @Override
            public void onSuccess(String uuid) {
                DatafunUtils.onEvent(1020104, 2,"发送注册验证码成功");
                listener.onWoaGetSmsSuccess(uuid);
            }
        });
    }

    /**
     * Success carries the backend's HttpWoaRegist.Response, not the SDK's token.
     */
    public interface WoaRegisterBySmsListener {
        void onWoaRegisterBySmsFailure(int code, String msg);

        void onWoaRegisterBySmsSuccess(HttpWoaRegist.Response response);
    }

    /**
     * Second step of SMS registration: the SDK checks the code against the uuid, then the new
     * session is registered with the backend; no start event is logged for this flow.
     */
    public static void registerBySmsCaptcha(String uuid, String sms, final WoaRegisterBySmsListener listener) {
        WoaSdk.registerBySmsCaptcha(context, uuid, sms, new OnRegisterBySmsListener() {
            @Override
            public void onFailure(int code, String msg) {
                DatafunUtils.onEvent(1020103, 3,"手机注册失败：" + code + "|" + msg);
                DatafunUtils.onEvent(1020105, 3,"账号注册失败：" + code + "|" + msg);
                listener.onWoaRegisterBySmsFailure(code, msg);
            }

            @Override
            public void onSuccess(String token) {
                // The token argument is not used; the session id is read from the token info the
                // SDK holds after its own success, so this must run inside that callback.
                String session = WoaSdk.getTokenInfo().getSessionId();
                HttpEntity<HttpWoaRegist.Request> requestEntity = HttpWoaRegist.requestEntity(session);
                RequestBody requestBody = DataSourceFactory.createRequestBody(requestEntity);
                WoaDataSource woaDataSource = DataSourceFactory.getWoaDataSource();
                ReplyCall<Reply<HttpWoaRegist.Response>> replyCall = woaDataSource.woaRegist(requestBody);
                replyCall.enqueue(new ReplyCallback<HttpWoaRegist.Response>(false) {
                    @Override
                    public void onSuccess(HttpWoaRegist.Response response) {
                        DatafunUtils.onEvent(1020103, 2,"手机注册成功");
                        DatafunUtils.onEvent(1020105, 2,"账号注册成功");
                        listener.onWoaRegisterBySmsSuccess(response);
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        // Backend failures log the same two failure events as SDK failures, so
                        // both stages look alike in analytics.
                        DatafunUtils.onEvent(1020103, 3,"手机注册失败：" + code + "|" + message);
                        DatafunUtils.onEvent(1020105, 3,"账号注册失败：" + code + "|" + message);
                        listener.onWoaRegisterBySmsFailure(code, message);
                    }
                });
            }
        });
    }

    /**
     * Mutable holder of the SDK ids handed to toLoginInfo and to WoaLoginListener; trustLogin
     * fills both fields with empty strings.
     */
    public static class WoaLoginInfo {
        public String sndaId;
        public String sessionId;

        public WoaLoginInfo(String sndaId, String sessionId) {
            this.sndaId = sndaId;
            this.sessionId = sessionId;
        }
    }

    /**
     * Used by login and trustLogin; success gives both the id holder and the raw backend login
     * response.
     */
    public interface WoaLoginListener {
        void onWoaLoginSuccess(WoaLoginInfo info, HttpLogin.Response response);

        void onWoaLoginFailure(int code, String msg);
    }

    /**
     * Success has no payload; only whether Passport accepted the code is reported.
     */
    public interface PassportValidateSmsListener {
        void onPassportValidateSmsFailure(int code, String msg);

        void onPassportValidateSmsSuccess();
    }

    /**
     * Forwards the code check to Passport; account and smsCaptch are passed after the listener.
     */
    public static void validateSmsCaptch(String account, String smsCaptch, final PassportValidateSmsListener listener) {
        Passport.validateSmsCaptch(context, new OnValidateSmsCaptchListener() {
            @Override
            public void onFailure(int code, String msg) {
                listener.onPassportValidateSmsFailure(code, msg);
            }

            @Override
            public void onSuccess() {
                listener.onPassportValidateSmsSuccess();
            }
        }, account, smsCaptch);
    }

    /**
     * Used by passportGetSmsCaptcha and getSmsForPhoneLogin; the sessionKey comes from Passport in
     * the first and from the backend response in the second.
     */
    public interface PassportGetSmsCaptchaListener {
        void onPassportGetSmsFailure(int code, String msg);

        void onPassportGetSmsSuccess(String sessionKey);
    }

    /**
     * Sends a code through Passport; logs the same event ids as getSmsForPhoneLogin, so both paths
     * count as one event in analytics.
     */
    public static void passportGetSmsCaptcha(String mobile, final PassportGetSmsCaptchaListener listener) {
        DatafunUtils.onEvent(1020501, 1,"发送验证码开始");
        Passport.getSmsCaptcha(context, new com.renvanex.passport.OnGetSmsCaptchaListener() {
            @Override
            public void onFailure(int code, String msg) {
                DatafunUtils.onEvent(1020501, 3,"发送验证码是失败：" + code + "|" + msg);
                listener.onPassportGetSmsFailure(code, msg);
            }

            @Override
            public void onSuccess(String sessionKey) {
                DatafunUtils.onEvent(1020501, 2,"发送验证码成功");
                listener.onPassportGetSmsSuccess(sessionKey);
            }
        }, mobile);
    }

    /**
     * Direct pass-through; the caller's OnBindListener receives the Passport result unchanged.
     */
    public static void bindMobile(String sndaId, String mobile, String smsCaptch, OnBindListener bindListener) {
        Passport.bindMobile(context, bindListener, sndaId, mobile, smsCaptch);
    }

    public interface PassportQueryAccountsListener {
        void onPassportQueryAccountsFailure(int code, String msg);

        void onPassportQueryAccountsSuccess(List<String> list);
    }

    /**
     * Looks up the account names tied to a mobile, authorised by an SMS code, and forwards the
     * list as Passport returns it.
     */
    public static void queryAccountsByMobile(String mobile, String smsCaptch, final PassportQueryAccountsListener listener) {
        Passport.queryAccountsByMobile(context, new OnQueryAccountListener() {
            @Override
            public void onFailure(int code, String msg) {
                listener.onPassportQueryAccountsFailure(code, msg);
            }

            @Override
            public void onSuccess(List<String> list) {
                listener.onPassportQueryAccountsSuccess(list);
            }
        }, mobile, smsCaptch);
    }

    /**
     * The SDK takes sessionKey before the new password, the reverse of this method's parameters;
     * keep that swap if either signature changes.
     */
    public static void woaResetPassword(String account, String password, String sessionKey, OnResetPasswordListener resetPasswordListener) {
        WoaSdk.resetPassword(context, account, sessionKey, password, resetPasswordListener);
    }

    /**
     * Duplicate of setRealName with the same argument mapping to Passport.setRealName.
     */
    public static void passportSetRealName(String userName, String userSdid, String roleId, String idCard, IResult result) {
        Passport.setRealName(context, result, userName, userSdid, roleId, idCard);
    }

    public interface WoaQueryBindListener {
        void onWoaQueryBindedFailure(int code, String msg);

        void onWoaQueryBindedSuccess(SecurityInfo info);
    }

    public interface WoaQueryRealNameStausListener {
        void onWoaQueryRealNameStausFailure(int code, String msg);

        void onWoaQueryRealNameStausSuccess(String roleId, String idCard);
    }

    /**
     * Success gives the accounts found for the mobile and a ticket; the ticket matches the ticket
     * parameter of trustLogin.
     */
    public interface WoaMobileLoginListener {
        void onWoaMobileLoginFailure(int code, String message);

        void onWoaMobileLoginSuccess(List<String> accounts, String ticket);
    }

    /**
     * Backend-only step with no events and no stored credentials; it only reports the accounts and
     * ticket, and a later call such as trustLogin is what actually logs in.
     */
    public static void mobileLogin(final WoaMobileLoginListener mobileLoginListener, String mobile, String code, String smsSessionKey) {
        HttpEntity<HttpWoaMobileLogin.Request> httpEntity = HttpWoaMobileLogin.requestEntity(mobile, code, smsSessionKey);
        RequestBody requestBody = DataSourceFactory.createRequestBody(httpEntity);
        WoaDataSource woaDataSource = DataSourceFactory.getWoaDataSource();
        ReplyCall<Reply<HttpWoaMobileLogin.Response>> replyCall = woaDataSource.mobileLogin(requestBody);
        replyCall.enqueue(new ReplyCallback<HttpWoaMobileLogin.Response>(false) {
            @Override
            public void onSuccess(HttpWoaMobileLogin.Response response) {
                mobileLoginListener.onWoaMobileLoginSuccess(response.getAccounts(), response.getTicket());
            }

            @Override
            public void onFailure(int code, String message) {
                mobileLoginListener.onWoaMobileLoginFailure(code, message);
            }
        });

    }

    /**
     * Completes a mobile login: the backend exchanges a username and ticket for the same
     * HttpLogin.Response that login produces, with no SDK step in between.
     */
    public static void trustLogin(final WoaLoginListener listener, final String username, final String ticket) {
        DatafunUtils.onEvent(1020204, 1,"示例通行证登录开始");
        // No SDK session exists on this path, so the id holder is built with empty strings before
        // the request is sent.
        final WoaLoginInfo info = new WoaLoginInfo("", "");
        HttpEntity<HttpWoaTrustLogin.Request> requestEntity = HttpWoaTrustLogin.requestEntity(username, ticket);
        RequestBody requestBody = DataSourceFactory.createRequestBody(requestEntity);
        WoaDataSource woaDataSource = DataSourceFactory.getWoaDataSource();
        ReplyCall<Reply<HttpLogin.Response>> replyCall = woaDataSource.loginToMobile(requestBody);
        replyCall.enqueue(new ReplyCallback<HttpLogin.Response>(false) {
            @Override
            public void onSuccess(HttpLogin.Response response) {
                DatafunUtils.onEvent(1020204, 2,"示例通行证登录成功");
                // The ticket is stored in the password position of the login record, under
                // TYPE_SMS rather than TYPE_WOA.
                LoginModel.saveLoginRecord(username, ticket, LoginType.TYPE_SMS);
                // Recorded as an SMS login in AccountApi, although the events logged reuse the ids
                // of the password login.
                AccountApi.getAccountInfo().setLoginInfo(response.toLoginInfo(info), LoginType.TYPE_SMS);
                listener.onWoaLoginSuccess(info, response);
            }

            @Override
            public void onFailure(int code, String message) {
                DatafunUtils.onEvent(1020204, 3,"示例通行证登录失败：" + code + "|" + message);
                listener.onWoaLoginFailure(code, message);
            }
        });
    }

    /**
     * Requests a login code from the backend instead of Passport; the session key in the response
     * is passed on through the Passport listener interface.
     */
    public static void getSmsForPhoneLogin(final String phone, final PassportGetSmsCaptchaListener listener) {
        DatafunUtils.onEvent(1020501, 1,"发送验证码开始");
        HttpEntity<HttpSendSms.Request> requestEntity = HttpSendSms.requestEntity(phone);
        RequestBody requestBody = DataSourceFactory.createRequestBody(requestEntity);
        WoaDataSource woaDataSource = DataSourceFactory.getWoaDataSource();
        ReplyCall<Reply<HttpSendSms.Response>> replyCall = woaDataSource.sendCode(requestBody);
        replyCall.enqueue(new ReplyCallback<HttpSendSms.Response>(false) {
            @Override
            public void onSuccess(HttpSendSms.Response response) {
                DatafunUtils.onEvent(1020501, 2,"发送验证码成功");
                // The session key is the value mobileLogin expects as smsSessionKey together with
                // the code the user receives.
                listener.onPassportGetSmsSuccess(response.getSessionKey());
            }

            @Override
            public void onFailure(int code, String message) {
                DatafunUtils.onEvent(1020501, 3,"发送验证码是失败：" + code + "|" + message);
                listener.onPassportGetSmsFailure(code, message);
            }
        });
    }
}
