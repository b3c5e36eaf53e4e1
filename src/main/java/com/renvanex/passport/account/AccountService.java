package com.renvanex.passport.account;

import android.content.Context;

import com.renvanex.passport.IResult;
import com.renvanex.passport.OnBindListener;
import com.renvanex.passport.OnChangePasswordListener;
import com.renvanex.passport.OnCheckAccountExistListener;
import com.renvanex.passport.OnGetImageCaptchaListener;
import com.renvanex.passport.OnGetSmsCaptchaListener;
import com.renvanex.passport.OnQueryAccountListener;
import com.renvanex.passport.OnQueryBindedListener;
import com.renvanex.passport.OnQueryRealNameListener;
import com.renvanex.passport.OnQueryStatusListener;
import com.renvanex.passport.OnRegisterListener;
import com.renvanex.passport.OnValidateSmsCaptchListener;
import com.renvanex.passport.action.ActionFactory;
import com.renvanex.passport.action.ActionObserver;
import com.renvanex.passport.action.BaseAction;

/**
 * 游戏账号有关接口
 */
public class AccountService {

    /**
     * 初始化
     */
    public static void init(final Context context) {
        // Must run before queryRealName, which sends PassportConfig.getConfig() along with every
        // request.
        PassportConfig.init(context);
    }

    /**
     * 绑定游戏账号
     * 
     * @param listener
     *            此接口的作用在于当不需要短信验证时绑定游戏账号<br>
     *            定义成功给用户的回调及失败给用户的回调
     * @param gameAccount
     *            待绑定的游戏账号
     * @param email
     *            待绑定的邮箱
     * @param guestPwd
     *            访客密码
     */
    public static void bindAccount(final Context context, final OnBindListener listener,
            final String gameAccount, final String email, final String guestPwd) {
        // The trailing 1 marks the bind without SMS. bindAccountVerified reaches bindAccountCore
        // with 0 instead, and only after the captcha is accepted.
        bindAccountCore(context, listener, gameAccount, email, guestPwd, 1);
    }

    /**
     * 绑定游戏账号需要通过短信验证<br>
     * 先请求短信验证码 {@link #getSmsCaptcha}<br/>
     * 然后验证短信验证码 {@link #bindAccountVerified}
     * 
     * @param listener
     *            此接口作用在于当需要短信验证时的绑定<br>
     *            定义成功给用户的回调及失败给用户的回调
     * @param gameAccount
     *            待绑定的游戏账号
     * @param phoneNumber
     *            手机号
     * @param smsCaptcha
     *            接收到的验证码
     * @param guestPwd
     *            访客密码
     */
    public static void bindAccountVerified(final Context context, final OnBindListener listener,
            final String gameAccount, final String phoneNumber, final String smsCaptcha,
            final String guestPwd) {
        // Nothing is bound unless validation succeeds. On success SmsBindListener calls
        // bindAccountCore with the phone number in the contact position. Validation failures go
        // straight to listener.
        OnValidateSmsCaptchListener l = new SmsBindListener(listener, context, gameAccount, phoneNumber, guestPwd);
        validateSmsCaptcha(context, l, phoneNumber, smsCaptcha);
    }

    /**
     * 更改游戏账号的密码
     * 
     * @param listener
     *            定义给用户的回调
     * @param userName
     *            待更改密码的游戏账号
     * @param oldPassword
     *            旧密码
     * @param newPassword
     *            新密码
     */
    public static void changePassword(final Context context, final OnChangePasswordListener listener,
            final String userName, final String oldPassword, final String newPassword) {
        // The callbacks below get the listener twice, once as the failure receiver for
        // ActionObserver and once as the success target.
        BaseAction task = ActionFactory.create(context, 15);
        task.setParams(userName, oldPassword, newPassword);
        task.addObserver(new ActionObserver(task, listener));
        task.execute();
    }

    /**
     * 检查游戏账号是否已经存在
     * 
     * @param listener
     *            定义了成功给用户的回调及失败给用户的回调
     * @param userName
     *            用户名
     */
    public static void checkAccountExists(final Context context, final OnCheckAccountExistListener listener,
            final String userName) {
        BaseAction task = ActionFactory.create(context, 13);
        task.setParams(userName);
        task.addObserver(new AccountExistCallback(task, listener, listener));
        task.execute();
    }

    /**
     * 获取图片验证码
     * 
     * @param listener 定义成功给用户的回调及失败给用户的回调
     */
    public static void getImageCaptcha(final Context context, final OnGetImageCaptchaListener listener) {
        BaseAction task = ActionFactory.create(context, 12);
        task.setParams();
        task.addObserver(new ImageCaptchaCallback(task, listener, listener));
        task.execute();
    }

    /**
     * 获取短信验证码
     * 
     * @param listener 此接口定义成功给用户的回调及失败给用户的回调
     * @param phoneNum 手机号码
     * @param usingVoice 是否用语音发送验证码
     */
    public static void getSmsCaptcha(final Context context, final OnGetSmsCaptchaListener listener,
            final String phoneNum, final Boolean usingVoice) {
        BaseAction task = ActionFactory.create(context, 5);
        task.setParams(phoneNum, usingVoice);
        task.addObserver(new SmsCaptchaCallback(task, listener, listener));
        task.execute();
    }

    /**
     * 通过短信验证码找回帐号
     * 
     * @param listener 找回帐号成功将回调该接口定义的方法给用户
     * @param phoneNumber 手机号
     * @param smsCaptcha 短信验证码
     */
    public static void queryAccount(final Context context, final OnQueryAccountListener listener,
            final String phoneNumber, final String smsCaptcha) {
        // The account lookup runs only after the SMS captcha validates and the server reports back
        // the same phone number.
        OnValidateSmsCaptchListener l = new SmsQueryAccountListener(listener, context, phoneNumber);
        validateSmsCaptcha(context, l, phoneNumber, smsCaptcha);
    }

    /**
     * 根据帐号获取绑定的手机号
     * 
     * @param account
     *            访客的账号
     */
    public static void queryBinded(final Context context, final OnQueryBindedListener listener,
            final String account) {
        // queryBinded and queryBindedEmail share action 4 and differ only in type, 0 here and 1
        // there.
        queryBindedByType(context, listener, account, 0);
    }

    /**
     * 根据帐号获取绑定的邮箱
     */
    public static void queryBindedEmail(final Context context, final OnQueryBindedListener listener, final String account) {
        queryBindedByType(context, listener, account, 1);
    }

    /**
     * 获取帐号的实名认证状态
     * 
     * @param account 帐号标识
     */
    public static void queryRealName(final Context context, final OnQueryRealNameListener listener,
            final String account) {
        BaseAction action = ActionFactory.create(context, 20);
        // The config loaded through init goes first and the account second.
        action.setParams(PassportConfig.getConfig(), account);
        action.addObserver(new RealNameQueryCallback(action, listener, listener));
        action.execute();
    }

    /**
     * 获取指定用户名是否已开通手机号登录及绑定的手机号
     * 
     * @param listener 定义了成功给用户的回调及失败给用户的回调
     * @param userName 指定的用户名
     * @param appKey 应用的 appKey
     */
    public static void queryMobileToLogin(final Context context, final OnQueryStatusListener listener,
            final String userName, final String appKey) {
        BaseAction task = ActionFactory.create(context, 16);
        task.setParams(userName, appKey);
        task.addObserver(new QueryStatusCallback(task, listener, listener));
        task.execute();
    }

    /**
     * 注册游戏账号
     * 
     * @param listener 定义了成功给用户的回调及失败给用户的回调
     */
    public static void register(final Context context, final OnRegisterListener listener) {
        BaseAction task = ActionFactory.create(context, 11);
        // Action 11 is shared with registerAccount. The leading 0 selects this form, which sends
        // no user name, password or captcha.
        task.setParams(0);
        task.addObserver(new RegisterCallback(task, listener, listener));
        task.execute();
    }

    /**
     * 先获取图片验证码，不需要验证码时注册游戏账号
     * 
     * @param listener 定义了成功给用户的回调及失败给用户的回调
     * @param userName 用户名
     * @param pwd 用户密码
     */
    public static void registerWithImageCaptcha(final Context context,
            final OnRegisterListener listener, final String userName, final String pwd) {
        // Registration goes ahead only if the fetched captcha info says none is needed. Otherwise
        // the listener gets code 800.
        OnGetImageCaptchaListener l = new ImageCaptchaRegisterListener(listener, context, userName, pwd);
        getImageCaptcha(context, l);
    }

    /**
     * 注册游戏账号
     * 
     * @param listener 定义了成功给用户的回调及失败给用户的回调
     * @param userName 待注册的用户名
     * @param pwd 注册的密码
     * @param imageCaptcha 图片验证码
     * @param captchaKey 图片验证码的key
     */
    public static void registerAccount(final Context context, final OnRegisterListener listener,
            final String userName, final String pwd, final String imageCaptcha, final String captchaKey) {
        BaseAction task = ActionFactory.create(context, 11);
        // The leading 1 selects the full form. captchaKey is null when the call comes from
        // ImageCaptchaRegisterListener.
        task.setParams(1, userName, pwd, imageCaptcha, captchaKey);
        // userName and pwd are kept so the success callback can return them with the server's
        // first value.
        task.addObserver(new RegisterResultCallback(task, listener, listener, userName, pwd));
        task.execute();
    }

    /**
     * 验证短信验证码
     * 
     * @param phoneNumber 手机号
     * @param smsCaptcha 用户收到的短信验证码
     */
    public static void validateSmsCaptcha(final Context context, final OnValidateSmsCaptchListener listener,
            final String phoneNumber, final String smsCaptcha) {
        BaseAction task = ActionFactory.create(context, 6);
        task.setParams(phoneNumber, smsCaptcha);
        // The same task is passed twice: as the observed action and as the source of the code
        // reported when the phone numbers differ. No separate failure receiver is given because
        // SmsValidateCallback handles failures itself.
        task.addObserver(new SmsValidateCallback(task, phoneNumber, listener, task));
        task.execute();
    }

    /**
     * 开通邮箱登录
     * 
     * @param sndaId 帐号的 sndaId
     * @param password 帐号的密码
     * @param email 要开通登录的邮箱
     */
    public static void setEmailToLogin(final Context context, final IResult result,
            final String sndaId, final String password, final String email, final String emailSessionKey) {
        // Takes the same parameters as setMobileToLogin but runs action 19 instead of 17.
        BaseAction action = ActionFactory.create(context, 19);
        action.setParams(sndaId, password, email, emailSessionKey);
        action.addObserver(new ActionObserver(action, result));
        action.execute();
    }

    /**
     * 开通手机号登录
     */
    public static void setMobileToLogin(final Context context, final IResult result,
            final String sndaId, final String password, final String mobile, final String smsSessionKey) {
        BaseAction action = ActionFactory.create(context, 17);
        action.setParams(sndaId, password, mobile, smsSessionKey);
        action.addObserver(new ActionObserver(action, result));
        action.execute();
    }

    /**
     * 获取指定用户名是否已开通邮箱登录及绑定的邮箱
     */
    public static void queryEmailToLogin(final Context context, final OnQueryStatusListener listener,
            final String userName, final String appKey) {
        BaseAction action = ActionFactory.create(context, 18);
        action.setParams(userName, appKey);
        action.addObserver(new QueryStatusCallback(action, listener, listener));
        action.execute();
    }

    /**
     * 游戏账号重试提交实名
     * 
     * @param name
     *            游戏账号
     * @param idCardType
     *            证件类型
     * @param cardNumber
     *            身份证号码
     * @param realName
     *            真实姓名
     */
    public static void setRealName(Context context, IResult listener, String name, String idCardType,
            String cardNumber, String realName) {
        BaseAction task = ActionFactory.create(context, 21);
        task.setParams(name, idCardType, cardNumber, realName);
        // listener receives failures of the retry submission. If the submission succeeds, a
        // real-name query follows, and listener finally sees that query's outcome.
        RealNameRetryCallback l = new RealNameRetryCallback(task, listener, context, listener, name);
        task.addObserver(l);
        task.execute();
    }

    /**
     * Shared by both bind paths. contactType is 1 (e-mail) from bindAccount and 0 (mobile) after SMS.
     */
    static void bindAccountCore(final Context context, final OnBindListener listener,
            final String gameAccount, final String contact, final String guestPwd, final int contactType) {
        BaseAction task = ActionFactory.create(context, 2);
        // The observer is attached before execute() so it is in place when the action completes.
        task.addObserver(new ActionObserver(task, listener));
        task.setParams(contactType, gameAccount, contact, guestPwd);
        task.execute();
    }

    private static void queryBindedByType(final Context context, final OnQueryBindedListener listener,
            final String account, final int type) {
        // type comes before account in the parameters: 0 from queryBinded, 1 from
        // queryBindedEmail.
        BaseAction task = ActionFactory.create(context, 4);
        task.setParams(type, account);
        task.addObserver(new QueryBindedCallback(task, listener, listener));
        task.execute();
    }

}
