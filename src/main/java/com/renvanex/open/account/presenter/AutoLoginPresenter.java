/*
 * Replays the last saved login after a short countdown. start reads the last LoginRecord, shows a
 * welcome line and starts a 2-second CountDownTimer, or goes straight to the login page when a
 * password-based record lacks credentials. Timer ticks and the final login trigger go through
 * mHandler as messages, and each is acted on only while the view is showing. login picks a helper
 * by the record's login type, and the results log analytics events before the base class's checks
 * run or the login page opens. switchAccount cancels the countdown and leaves for the login page.
 */
package com.renvanex.open.account.presenter;

import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.renvanex.open.account.LoginType;
import com.renvanex.open.account.contract.AutoLoginContract;
import com.renvanex.open.account.data.model.HttpLogin;
import com.renvanex.open.account.data.model.LoginModel;
import com.renvanex.open.account.data.model.LoginRecord;
import com.renvanex.open.account.support.BFLoginHelper;
import com.renvanex.open.account.support.CYLoginHelper;
import com.renvanex.open.account.support.QQLoginHelper;
import com.renvanex.open.account.support.ThirdLoginListener;
import com.renvanex.open.account.support.WXLoginHelper;
import com.renvanex.open.account.support.WoaHelper;
import com.renvanex.open.util.DatafunUtils;
import com.renvanex.open.util.LogUtil;

public class AutoLoginPresenter extends BaseWoaLoginPresenter implements AutoLoginContract.Presenter, ThirdLoginListener, LoginType {

    /**
     * Message codes read by mHandler: run the login, update the remaining-seconds text, or switch
     * to the loading text.
     */
    public static final int MSG_START_AUTOLOGIN = 0;
    public static final int MSG_SET_WAIT_LOAD_TEXT = 1;
    public static final int MSG_SET_LOADING_TEXT = 2;

    /**
     * Countdown length in seconds, multiplied by 1000 for the timer.
     */
    private static final int DEFAULT_LOADING_TIME = 2;

    private AutoLoginContract.View view;
    /**
     * Set in start and read by login and switchAccount, so start must run before either.
     */
    private LoginRecord curRecord;

    private CountDownTimer timer;

    /**
     * Messages arriving after the view stops showing are dropped, so hiding the view also stops
     * the pending auto-login.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (view.isShowing()) {
                switch (msg.what) {
                    case MSG_START_AUTOLOGIN:
                        login();
                        break;
                    case MSG_SET_WAIT_LOAD_TEXT:
                        view.showWaitingLoadText(msg.obj.toString());
                        break;
                    case MSG_SET_LOADING_TEXT:
                        view.hideSwitchBtn();
                        view.showLoadingText();
                        break;
                    default:
                        break;
                }
            }
        }
    };

    public AutoLoginPresenter(AutoLoginContract.View view) {
        super(view);
        this.view = view;
        view.setPresenter(this);
    }

    public static void setUp(AutoLoginContract.View view) {
        new AutoLoginPresenter(view);
    }

    @Override
    public void start() {
        curRecord = LoginModel.getLastLoginRecord();
        String account = curRecord.account;
        String password = curRecord.password;
        // QQ and WeChat records show the welcome text without checking the stored password,
        // because their autoLogin calls take no credentials.
        if (curRecord.loginType == TYPE_QQ) {
            view.showWelcomeText("QQ账号登录中，" + account);
            startCountDown();
        } else if (curRecord.loginType == TYPE_WX) {
            view.showWelcomeText("微信账号登录中，" + account);
            startCountDown();
        } else if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            changeToLoginPage();
        } else {
            view.showWelcomeText("欢迎您，" + account);
            startCountDown();
        }
    }

    private void changeToLoginPage() {
        view.toLoginActivityUi();
    }

    private void startCountDown() {
        // Runs for 2000 ms and ticks every 100 ms.
        timer = new CountDownTimer(DEFAULT_LOADING_TIME * 1000, 100) {

            @Override
            public void onTick(long millisUntilFinished) {
                Message msg = mHandler.obtainMessage(MSG_SET_WAIT_LOAD_TEXT);
                // Rounds the remaining time up to whole seconds: 1901 ms gives (1901+999)/1000 =
                // 2, and 1 ms gives 1. The handler shows the boxed Long through toString.
                msg.obj = (millisUntilFinished + 999) / 1000;
                msg.sendToTarget();
            }

            @Override
            public void onFinish() {
                // Both messages go to the same handler in this order, so the loading text appears
                // before the login starts.
                mHandler.sendEmptyMessage(MSG_SET_LOADING_TEXT);
                mHandler.sendEmptyMessage(MSG_START_AUTOLOGIN);
            }

        };
        timer.start();
    }

    private void stopCountDown() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void login() {
        // A loginType of -1 means no record to replay. The isShowing check repeats the handler's
        // guard for direct calls.
        if (curRecord.loginType == -1 || !view.isShowing()) {
            return;
        }

        DatafunUtils.onEvent(1020207, 1, "自动登录开始");

        String account = curRecord.account;
        String password = curRecord.password;
        switch (curRecord.loginType) {
            case TYPE_WOA:
                woaLogin(account, password);
                break;
            case TYPE_CY:
                CYLoginHelper.login(account, password, this);
                break;
            case TYPE_BF:
                BFLoginHelper.login(account, password, this);
                break;
            case TYPE_QQ:
                DatafunUtils.onEvent(1020202, 1, "QQ登录开始");
                QQLoginHelper.autoLogin(this);
                break;
            case TYPE_WX:
                DatafunUtils.onEvent(1020203, 1, "微信登录开始");
                WXLoginHelper.autoLogin(this);
                break;
            // Stored SMS logins are replayed through trustLogin with the saved account and
            // password.
            case TYPE_SMS:
                WoaHelper.trustLogin(this, account, password);
                break;
            default:
                break;
        }
    }

    @Override
    public void switchAccount() {
        DatafunUtils.onEvent(1020207, 4, "自动登录取消");
        stopCountDown();
        // SMS records are deleted when the user switches away, so they are not offered again.
        if (curRecord.loginType == TYPE_SMS) {
            LoginModel.deleteAccount(curRecord);
        }
        changeToLoginPage();
    }

    @Override
    public void onLoginSuccess(int type, HttpLogin.Response response) {
        DatafunUtils.onEvent(1020207, 2, "自动登录成功");
        // The base class then queries mobile binding and real-name status before reporting
        // success.
        super.onLoginSuccess(type, response);
    }

    @Override
    public void onLoginCancel(int type) {
        DatafunUtils.onEvent(1020207, 4, "自动登录取消");
        super.onLoginCancel(type);
        // The base class hides progress and shows a toast before the login page opens.
        changeToLoginPage();
    }

    @Override
    public void onLoginFailure(int type, int code, String msg) {
        DatafunUtils.onEvent(1020207, 3, "自动登录失败");
        super.onLoginFailure(type, code, msg);
        changeToLoginPage();
    }

    @Override
    public void onWoaLoginSuccess(WoaHelper.WoaLoginInfo info, HttpLogin.Response response) {
        DatafunUtils.onEvent(1020207, 2, "自动登录成功");
        super.onWoaLoginSuccess(info, response);
    }

    @Override
    public void onWoaLoginFailure(int code, String msg) {
        // Replaces the base handling and puts the code and message into the analytics event before
        // going back to the login page.
        DatafunUtils.onEvent(1020207, 3, "自动登录失败：" + code + "|" + msg);
        LogUtil.d(code + "|" + msg);
        view.showToastMessage("登录失败，" + msg);
        changeToLoginPage();
    }


    @Override
    public void onUiResult(int requestCode, int resultCode, Intent data) {
        // Passes activity results to QQLoginHelper so a QQ login started from this screen can get
        // its result.
        QQLoginHelper.notifyActivityResult(requestCode, resultCode, data);
    }
}
