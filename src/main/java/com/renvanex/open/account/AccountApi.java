/*
 * Static facade for the account module. init stores the host activity and application and prepares
 * the QQ and WeChat helpers, and most methods read those fields, so init must run first. The login
 * callback, the real-name callback and the AccountInfo live in the application cache under the
 * KEY_ constants, and other code reads them back through the getters here. login chooses between
 * auto-login, either on screen or as a silent WoaHelper call, and the login screen. Success is
 * routed through UiLoginCallback, which on the UI thread runs showIdentityDialog: the real-name
 * page once, then the mobile bind page once, then the caller's onSuccess. QQ and WeChat logins
 * report through thirdCallback without that chain.
 */
package com.renvanex.open.account;

import android.app.Activity;
import android.content.Intent;

import com.renvanex.open.account.data.model.HttpLogin;
import com.renvanex.open.account.data.model.LoginModel;
import com.renvanex.open.account.data.model.LoginRecord;
import com.renvanex.open.account.support.ConstConfig;
import com.renvanex.open.account.support.PlayerHelper;
import com.renvanex.open.account.support.QQLoginHelper;
import com.renvanex.open.account.support.ThirdLoginListener;
import com.renvanex.open.account.support.WXLoginHelper;
import com.renvanex.open.account.support.WoaHelper;
import com.renvanex.open.account.ui.AutoLoginActivity;
import com.renvanex.open.account.ui.LoginActivity;
import com.renvanex.open.account.ui.PageId;
import com.renvanex.open.account.ui.PagerActivity;
import com.renvanex.open.base.OpenApplication;
import com.renvanex.open.util.ToastUtil;

/**
 * account中定义的api接口
 */
public class AccountApi implements AccountErrorInfo{
    private static final String KEY_ACCOUNT_INFO = "account_info";
    private static final String KEY_CALLBACK_LOGIN = "callback_login";
    private static final String KEY_CALLBACK_AUTH = "callback_auth";
    /**
     * Each QQ or WeChat login call overwrites this, so only the latest caller hears the result
     * from thirdLoginListener.
     */
    private static LoginCallback thirdCallback;
    /**
     * Holds the caller's callback wrapped in UiLoginCallback; getLoginCallback rebuilds it from
     * the cache when it is null.
     */
    private static LoginCallback loginCallback;
    private static OpenApplication application;
    /**
     * Host activity from init; UiLoginCallback posts to its UI thread, and the identity screens
     * start from it.
     */
    private static Activity activity;

    /**
     * Returns null until something stores a LoginInfo in the cached AccountInfo.
     */
    public static LoginInfo getLoginInfo(){
        return getAccountInfo().getLoginInfo();
    }

    public AccountApi() {
    }

    /**
     * Also turns on the auto-login screen and the WoA mobile-bind check, overwriting earlier
     * ConstConfig values, so showAutoLogin(false) only takes effect when called after init.
     */
    public static void init(Activity activity){
        AccountApi.activity = activity;
        application = (OpenApplication) activity.getApplication();
        QQLoginHelper.init(activity);
        WXLoginHelper.init(activity);
        ConstConfig.setAutoLoginWithUi(true);
        ConstConfig.setCheckWoaMobileBindInfo(true);
    }

    /**
     * Lazily creates and caches an empty AccountInfo, so this never returns null.
     */
    public static AccountInfo getAccountInfo(){
        AccountInfo accountInfo = application.getCache(KEY_ACCOUNT_INFO);
        if(accountInfo == null){
            accountInfo = new AccountInfo();
            application.putCache(KEY_ACCOUNT_INFO, accountInfo);
        }
        return accountInfo;
    }

    /**
     * 界面登录
     */
    public static void login(LoginCallback callback){
        // Clearing the cached AccountInfo resets the showedRealNameAuth and showedMobileBind
        // flags, so the identity screens can appear again for this login.
        application.putCache(KEY_ACCOUNT_INFO, null);
        application.putCache(KEY_CALLBACK_LOGIN, callback);
        loginCallback = new UiLoginCallback(callback);
        // A stored last login record selects auto-login: with the auto-login UI on,
        // AutoLoginActivity handles it; otherwise WoaHelper logs in silently with the stored
        // account and password.
        if(LoginModel.getLastLoginRecord() != null){
            if(ConstConfig.isAutoLoginWithUi()){
                Intent intent = new Intent(application, AutoLoginActivity.class);
                // NEW_TASK is needed because the application context, not an activity, starts the
                // screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                application.startActivity(intent);
            }else{
                backgroudAutoLogin();
            }
        }else{
            Intent intent = new Intent(application, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            application.startActivity(intent);
        }
    }


    private static void backgroudAutoLogin(){
        // Only reached after login has seen a non-null record; both results go through
        // getLoginCallback so they get the UiLoginCallback chain.
        LoginRecord curRecord = LoginModel.getLastLoginRecord();
        final String account = curRecord.account;
        final String password = curRecord.password;
        WoaHelper.login(account, password, new WoaHelper.WoaLoginListener() {
            @Override
            public void onWoaLoginSuccess(WoaHelper.WoaLoginInfo woaLoginInfo, HttpLogin.Response response) {
                getLoginCallback().onSuccess(response.toLoginInfo());
            }

            @Override
            public void onWoaLoginFailure(int errorCode, String errorMsg) {
                getLoginCallback().onFail(errorCode, errorMsg);
            }
        });
    }


    /**
     * 切换帐号
     */
    public static void switchAccount(LoginCallback loginCallback){
        // Unlike login, this leaves the cached AccountInfo as is, so its shown-screen flags carry
        // over.
        AccountApi.loginCallback = new UiLoginCallback(loginCallback);
        application.putCache(KEY_CALLBACK_LOGIN, loginCallback);
        Intent intent = new Intent(application, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        application.startActivity(intent);
    }

    /**
     * Read by later login calls only.
     */
    public static void showAutoLogin(boolean isShow){
        ConstConfig.setAutoLoginWithUi(isShow);
    }

    /**
     * When the static field is null, the raw callback cached by login or switchAccount is wrapped
     * again.
     */
    public static LoginCallback getLoginCallback(){
        if(loginCallback == null){
            loginCallback = new UiLoginCallback(application.getCache(KEY_CALLBACK_LOGIN));
        }
        return loginCallback;
    }

    /**
     * Runs as a chain. If real-name authentication is absent and its page has not been shown, the
     * page opens, and both its outcomes store a status and rerun this method; the rerun then moves
     * on to the bind step. A bound or already offered mobile ends the chain with onSuccess. A user
     * whose name equals the quick account skips the real-name step.
     */
    static void showIdentityDialog(final LoginCallback callback, final LoginInfo loginInfo){
        final AccountInfo accountInfo = getAccountInfo();
        if((!accountInfo.isRealNameAuthenticated() && !accountInfo.isShowedRealNameAuth()) && !LoginModel.getQuickAccount().equals(loginInfo.userName)){
            accountInfo.setShowedRealNameAuth(true);
            // Setting the flag before opening the page stops the rerun from onFinish or onError
            // from opening it again.
            showRealNameAuthDialogWithCancel(activity, true, new RealNameCallback() {
                @Override
                public void onFinish() {
                    accountInfo.setRealNameStaus(true);
                    showIdentityDialog(callback, loginInfo);
                }
                @Override
                public void onError(String msg) {
                    accountInfo.setRealNameStaus(false);
                    showIdentityDialog(callback, loginInfo);
                }
            });
        }else if(accountInfo.isShowedMobileBind() || accountInfo.isMobileBinded()){
            if(callback != null){
                callback.onSuccess(loginInfo);
            }
        }else{
            showMobileBindDialog(activity, callback, loginInfo);
        }
    }

    public static void showMobileBindDialog(Activity activity, LoginCallback callback, LoginInfo loginInfo){
        // Marked as shown before any check, so the bind page is offered at most once per
        // AccountInfo even when it is skipped.
        getAccountInfo().setShowedMobileBind(true);
        if(activity != null && !activity.isFinishing()){
            int loginType = AccountApi.getAccountInfo().getLoginType();
            boolean isWoa = loginType == LoginType.TYPE_WOA;

            boolean isThird = loginType == LoginType.TYPE_QQ || loginType == LoginType.TYPE_WX;
            // For example, a WoA login with the WoA check off, or a QQ or WeChat login with the
            // third-party check off, skips the bind page and reports success at once.
            if((isWoa && !ConstConfig.isCheckWoaMobileBindInfo()) ||
                    (isThird && !ConstConfig.isCheckThirdMobileBindInfo())){
                callback.onSuccess(loginInfo);
                return;
            }
            // This path does not call onSuccess itself.
            Intent intent = new Intent(activity, PagerActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(PageId.EXTRA_KEY_DEFAULT_PAGE, PageId.PAGE_ID_BIND_ACCOUNT);
            activity.startActivity(intent);
        }else{
            callback.onSuccess(loginInfo);
        }
    }

    public static void queryRealNameStaus(PlayerHelper.GetRealNameStausListener callback){
        PlayerHelper.getRealName(getAccountInfo().getUserId(), callback);
    }

    public static void setRealName(String realName, String idCard, PlayerHelper.SetRealNameListener callback){
        PlayerHelper.setRealName(getAccountInfo().getUserId(), realName, idCard, callback);
    }

    public static void showRealNameAuthDialog(Activity activity, RealNameCallback callback){
        showRealNameAuthDialogWithCancel(activity, false, callback);
    }

    public static void showRealNameAuthDialogWithCancel(Activity activity, Boolean canCancel, RealNameCallback callback){
        // Cached so that the later onFinish and onError calls can find it through
        // getRealNameCallback.
        application.putCache(KEY_CALLBACK_AUTH, callback);
        getAccountInfo().setShowedRealNameAuth(true);
        if(activity != null && !activity.isFinishing()){
            Intent intent = new Intent(activity, PagerActivity.class);
            // 16: real-name page with cancel, 12: real-name page without cancel
            int defaultPage = canCancel ? PageId.PAGE_ID_SET_REAL_NAME_CANCEL : PageId.PAGE_ID_SET_REAL_NAME;
            intent.putExtra(PageId.EXTRA_KEY_DEFAULT_PAGE, defaultPage);
            activity.startActivity(intent);
        }else{
            // With no usable activity the callback hears onError at once; inside
            // showIdentityDialog this records a failed status and continues to the bind step.
            callback.onError("activity is null");
        }
    }

    /**
     * Relays to the cached real-name callback and does nothing when none is stored.
     */
    public static void onFinish(){
        if(getRealNameCallback() != null){
            getRealNameCallback().onFinish();
        }
    }

    public static void onError(String error){
        if(getRealNameCallback() != null){
            getRealNameCallback().onError(error);
        }
    }

    public static RealNameCallback getRealNameCallback(){
        return application.getCache(KEY_CALLBACK_AUTH);
    }

    public static void setRealNameCallback(RealNameCallback callback){
        application.putCache(KEY_CALLBACK_AUTH, callback);
    }
    /**
     * QQ登陆
     */
    public static void qqLogin(LoginCallback loginCallback){
        AccountApi.thirdCallback = loginCallback;
        // The QQ helper is re-initialised with the current activity on each call, while
        // WXLoginHelper relies on the one in init.
        QQLoginHelper.init(activity);
        QQLoginHelper.login(thirdLoginListener);
    }

    /**
     * 微信登陆
     */
    public static void wxLogin(LoginCallback loginCallback){
        AccountApi.thirdCallback = loginCallback;
        WXLoginHelper.login(thirdLoginListener);
    }

    /**
     * QQ登陆每日首次免登
     */
    public static void qqAutoLogin(LoginCallback loginCallback){
        AccountApi.thirdCallback = loginCallback;
        QQLoginHelper.init(activity);
        QQLoginHelper.autoLogin(thirdLoginListener);
    }

    /**
     * 微信登陆每日首次免登
     */
    public static void wxAutoLogin(LoginCallback loginCallback){
        AccountApi.thirdCallback = loginCallback;
        WXLoginHelper.autoLogin(thirdLoginListener);
    }

    /**
     * Shared by all four QQ and WeChat entry points; results go straight to thirdCallback, on
     * whatever thread the helper calls back on, without the identity-screen chain.
     */
    private static ThirdLoginListener thirdLoginListener = new ThirdLoginListener() {
        @Override
        public void onLoginSuccess(int loginType, HttpLogin.Response response) {
            if(thirdCallback != null){
                thirdCallback.onSuccess(response.toLoginInfo());
            }
        }

        @Override
        public void onLoginCancel(int loginType) {
            if(thirdCallback != null){
                thirdCallback.onFail(ERROR_LOGIN_CANCLE, ERROR_LOGIN_CANCLE_MSG);
            }
        }

        @Override
        public void onLoginFailure(int loginType, int errorCode, String errorMsg) {
            if(thirdCallback != null){
                // A timeout keeps its own code; any other code becomes ERROR_LOGIN_FAIL with the
                // message "code|message", so 500 with "err" gives onFail(10003, "500|err").
                if(errorCode == ERROR_LOGIN_TIMEOUT){
                    thirdCallback.onFail(errorCode, errorCode + "|" + errorMsg);                    
                }else{
                    thirdCallback.onFail(ERROR_LOGIN_FAIL, errorCode + "|" + errorMsg);
                }
            }
            // The toast appears for every failure, even when no thirdCallback is set.
            ToastUtil.showInUIThread(activity, "登录失败，请重试");
        }
    };

    /**
     * Only QQ results are forwarded; all other request codes are ignored.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 11101: QQ login request code
        if(requestCode == 11101){
            QQLoginHelper.notifyActivityResult(requestCode, resultCode, data);
        }
    }


    /**
     * Moves results onto the host activity's UI thread. Success first passes through
     * showIdentityDialog, and failure goes straight to the wrapped callback when it is non-null.
     */
    static class UiLoginCallback implements LoginCallback{

        LoginCallback callback;
        public UiLoginCallback(LoginCallback callback){
            this.callback = callback;
        }
        @Override
        public void onSuccess(final LoginInfo loginInfo) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showIdentityDialog(callback, loginInfo);
                }
            });
        }

        @Override
        public void onFail(final int errorCode, final String errorMsg) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(callback != null){
                        callback.onFail(errorCode, errorMsg);
                    }
                }
            });
        }
    }
}
