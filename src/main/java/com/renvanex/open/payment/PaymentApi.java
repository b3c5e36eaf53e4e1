/*
 * Static entry point for payments. init stores the host activity, the application and a
 * main-thread handler, and requests payment status; it must run before any other call. Each pay
 * method caches the payment info and callback in the application. It then either opens
 * PagerActivity or hands off to AliPayHelper or WxNativePayHelper. Results come back through
 * onPaySuccess and onPayFail, which post to the main thread and call whichever callback is cached
 * when the post runs.
 */
package com.renvanex.open.payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.renvanex.open.base.OpenApplication;
import com.renvanex.open.payment.model.OrderInfo;
import com.renvanex.open.payment.model.PayConfig;
import com.renvanex.open.payment.model.PaymentInfo;
import com.renvanex.open.payment.support.AliPayHelper;
import com.renvanex.open.payment.support.PaymentStatusHelper;
import com.renvanex.open.payment.support.WxNativePayHelper;
import com.renvanex.open.payment.ui.PagerActivity;
import com.renvanex.open.util.ToastUtil;

import java.util.ArrayList;

/**
 * 支付相关
 */
public class PaymentApi {

    public static final String PAYMENTINFO_KEY = "paymentInfo";
    private static final String KEY_CALLBACK_PAY = "callback_pay";

    public static final int ERROR_PAY_CANCLE = 20000;
    public static final String ERROR_PAY_CANCLE_MSG = "支付取消";
    public static final int ERROR_PAY_FAIL = 20001;
    public static final String ERROR_PAY_FAIL_MSG = "支付失败";
    public static final String ERROR_PAY_SUCCESS_MSG = "支付成功";

    private static Activity activity;//游戏activity
    private static Handler mHandler;
    private static OpenApplication application;

    /**
     * 初始化，获取支付列表
     */
    public static void init(Activity activity) {
        PaymentApi.activity = activity;
        application = (OpenApplication) activity.getApplication();
        mHandler = new Handler(Looper.getMainLooper());
        PaymentStatusHelper.requestPayStatus();
    }

    /**
     * 支付页面
     */
    public static void pay(PaymentInfo paymentInfo, PayCallback payCallback) {
        // These entries replace any left by an earlier payment, so only the latest callback
        // receives results.
        application.putCache(PAYMENTINFO_KEY, paymentInfo);
        application.putCache(KEY_CALLBACK_PAY, payCallback);

        ArrayList<PayConfig> paymentList = PaymentStatusHelper.getPaymentList();
        // An empty payment list only shows a toast. The callback is still cached, but nothing here
        // calls it.
        if (paymentList.size() < 1) {
            // 无可用支付方式
            ToastUtil.show(activity, "暂无支付方式");
        } else {
            // 拉取支付页面
            Intent intent = new Intent(activity, PagerActivity.class);
            intent.setPackage(activity.getPackageName());
            // PagerActivity gets the info both as an intent extra and through the cache that
            // getPaymentInfo reads.
            intent.putExtra(PAYMENTINFO_KEY, paymentInfo);
            activity.startActivity(intent);
        }
    }

    /**
     * 支付宝支付
     */
    public static void alipay(PaymentInfo paymentInfo, PayCallback payCallback) {
        application.putCache(PAYMENTINFO_KEY, paymentInfo);
        application.putCache(KEY_CALLBACK_PAY, payCallback);
        // Here the helper also receives the callback directly, in addition to the cached copy.
        new AliPayHelper().pay(activity, paymentInfo, payCallback);
    }

    /**
     * 微信支付
     */
    public static void wxPay(PaymentInfo paymentInfo, PayCallback payCallback) {
        application.putCache(PAYMENTINFO_KEY, paymentInfo);
        application.putCache(KEY_CALLBACK_PAY, payCallback);
        new WxNativePayHelper().pay(activity, paymentInfo, payCallback);
    }

    public static PaymentInfo getPaymentInfo() {
        return application.getCache(PAYMENTINFO_KEY);
    }

    public static PayCallback getPayCallback() {
        return application.getCache(KEY_CALLBACK_PAY);
    }

    public static void onPaySuccess(final OrderInfo orderInfo) {
        // The callback is read again inside run, so a callback that replaced it before the post
        // ran gets the result instead.
        if (getPayCallback() != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    getPayCallback().onSuccess(orderInfo);
                }
            });

        }
    }

    public static void onPayFail(final int errorCode, final String msg) {
        if (getPayCallback() != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    getPayCallback().onFail(errorCode, msg);
                }
            });

        }

    }
}
