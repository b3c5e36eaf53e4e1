/*
 * Static facade over AccountService for account operations. Each method passes its arguments
 * straight to a matching AccountService call, sometimes under a different name or with a fixed
 * extra argument. Results reach the caller only through the listener object it passes in.
 * queryMobileToLogin, queryEmailToLogin, setMobileToLogin and setEmailToLogin are instance methods
 * and need a Passport object; the rest are static.
 */
package com.renvanex.passport;

import android.content.Context;

import com.renvanex.passport.account.AccountService;

public class Passport {

    /**
     * 初始化帐号模块
     */
    public static void init(Context context) {
        // Hands the context to the account module; this class keeps no state of its own.
        AccountService.init(context);
    }

    /**
     * An instance method, unlike most of this class, so the caller needs a Passport object; the
     * arguments pass through unchanged.
     */
    public void queryMobileToLogin(Context context, OnQueryStatusListener onQueryStatusListener, String username, String appkey) {
        AccountService.queryMobileToLogin(context, onQueryStatusListener, username, appkey);
    }

    /**
     * Forwards to AccountService.queryBinded with the user name; the email counterpart further
     * down calls queryBindedEmail with the same listener type.
     */
    public static void queryBindedMobile(Context context, OnQueryBindedListener onQueryBindedListener, String userName) {
        AccountService.queryBinded(context, onQueryBindedListener, userName);
    }

    public static void checkAccountExist(Context context, OnCheckAccountExistListener onCheckAccountExistListener, String userName) {
        AccountService.checkAccountExists(context, onCheckAccountExistListener, userName);
    }

    /**
     * The app key is passed along as the last argument of AccountService.queryAccount, which has a
     * different name from this method.
     */
    public static void queryAccountsByMobile(Context context, OnQueryAccountListener onQueryAccountListener, String mobile, String appKey) {
        AccountService.queryAccount(context, onQueryAccountListener, mobile, appKey);
    }

    public static void queryRealNameStaus(Context context, OnQueryRealNameListener onQueryRealListener, String userName) {
        AccountService.queryRealName(context, onQueryRealListener, userName);
    }

    /**
     * The ID card type and number are forwarded as given, in the order realName, type, number,
     * username.
     */
    public static void setRealName(Context context, IResult iResultListener, String realName,
                                   String IDCardType, String IDCard, String username) {
        AccountService.setRealName(context, iResultListener, realName, IDCardType, IDCard, username);
    }

    public static void changePassword(Context context, OnChangePasswordListener onChangePasswordListener,
                                      String userName, String oldPassword, String newPassword) {
        AccountService.changePassword(context, onChangePasswordListener, userName, oldPassword, newPassword);
    }

    public static void getImageCaptcha(Context context, OnGetImageCaptchaListener onGetImageCaptchaListener) {
        AccountService.getImageCaptcha(context, onGetImageCaptchaListener);
    }

    /**
     * The public name ends in Captch while the delegate is validateSmsCaptcha; callers must use
     * the name as written here.
     */
    public static void validateSmsCaptch(Context context, OnValidateSmsCaptchListener listener, String account, String code) {
        AccountService.validateSmsCaptcha(context, listener, account, code);
    }

    /**
     * Delegates to the four-argument overload with usingVoice set to null, which the boxed Boolean
     * parameter allows.
     */
    public static void getSmsCaptcha(Context context, OnGetSmsCaptchaListener onGetSmsCaptchaListener, String mobile) {
        getSmsCaptcha(context, onGetSmsCaptchaListener, mobile, null);
    }

    public static void getSmsCaptcha(Context context, OnGetSmsCaptchaListener onGetSmsCaptchaListener, String mobile,
                                     Boolean usingVoice) {
        AccountService.getSmsCaptcha(context, onGetSmsCaptchaListener, mobile, usingVoice);
    }

    public static void queryBindedEmail(Context context, OnQueryBindedListener onQueryBindedListener, String userName) {
        AccountService.queryBindedEmail(context, onQueryBindedListener, userName);
    }

    /**
     * The three register overloads choose different AccountService entry points by argument list.
     * With no extra data it calls register, with a captcha id and code it calls
     * registerWithImageCaptcha, and with username, password, serial code and client agent it calls
     * registerAccount.
     */
    public static void register(Context context, OnRegisterListener onRegisterListener) {
        AccountService.register(context, onRegisterListener);
    }

    public static void register(Context context, OnRegisterListener onRegisterListener,
                                String captchaId, String captcha) {
        AccountService.registerWithImageCaptcha(context, onRegisterListener, captchaId, captcha);
    }

    public static void register(Context context, OnRegisterListener onRegisterListener, String username, String password, String serialCode, String clientAgent) {
        AccountService.registerAccount(context, onRegisterListener, username, password, serialCode, clientAgent
        );
    }

    /**
     * Calls bindAccount with a null final argument and no session key. bindMobile below instead
     * goes through bindAccountVerified with the SMS session key.
     */
    public static void bindEmail(Context context, OnBindListener onBindListener, String username, String email) {
        AccountService.bindAccount(context, onBindListener, username, email, null);
    }

    public static void bindMobile(Context context, OnBindListener onBindListener, String username, String mobile, String smsSessionKey) {
        AccountService.bindAccountVerified(context, onBindListener, username, mobile, smsSessionKey, null);
    }

    public void queryEmailToLogin(Context context, OnQueryStatusListener onQueryStatusListener, String email, String appkey) {
        AccountService.queryEmailToLogin(context, onQueryStatusListener, email, appkey);
    }

    /**
     * sndaId and oldPassword are passed with the new login mobile and its SMS session key;
     * setEmailToLogin has the same shape with an email session key.
     */
    public void setMobileToLogin(Context context, IResult iResultListener, String sndaId, String oldPassword,
                                 String mobile, String smsSessionKey) {
        AccountService.setMobileToLogin(context, iResultListener, sndaId, oldPassword, mobile, smsSessionKey);
    }

    public void setEmailToLogin(Context context, IResult iResultListener, String sndaId, String oldPassword,
                                String email, String emailSessionKey) {
        AccountService.setEmailToLogin(context, iResultListener, sndaId, oldPassword, email, emailSessionKey);
    }
}
