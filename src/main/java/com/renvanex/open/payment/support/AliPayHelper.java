/*
 * Runs an Alipay payment without a view. pay() stores the context, creates a Handler on the
 * calling thread and requests an order through PaymentHelper.aliPay with itself as listener. A
 * reply with an order is Base64-decoded into order, and run() is posted to launch PaySdk. Server
 * failures and SDK results are reported to PaymentApi, and only SDK results show a toast.
 */
package com.renvanex.open.payment.support;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.renvanex.alipay.sdk.OnPayListener;
import com.renvanex.alipay.sdk.PaySdk;
import com.renvanex.alipay.sdk.util.Base64;
import com.renvanex.open.payment.PayCallback;
import com.renvanex.open.payment.PaymentApi;
import com.renvanex.open.payment.model.HttpAliPay;
import com.renvanex.open.payment.model.OrderInfo;
import com.renvanex.open.payment.model.PaymentInfo;
import com.renvanex.open.util.DatafunUtils;
import com.renvanex.open.util.ToastUtil;

public class AliPayHelper implements PaymentHelper.PaymentListener,Runnable {

    /**
     * Must be an Activity, because run() casts it for PaySdk.pay.
     */
    private Context context;

    private Handler handler;

    private String order;

    public void pay(Context context, PaymentInfo info,PayCallback callback) {
        this.context = context;
        // A new Handler is made on each pay() call, so pay() must run on a thread that has a
        // Looper.
        handler = new Handler();
        PaymentHelper.aliPay(info, this);
    }

    @Override
    public void onPaymentSuccess(Object response) {
        HttpAliPay.Response rep = ((HttpAliPay.Response) response);
        // A reply without the Alipay URL is reported as a plain pay failure, with no toast.
        if (rep.getAlipayUrl() == null) {
            PaymentApi.onPayFail(PaymentApi.ERROR_PAY_FAIL, PaymentApi.ERROR_PAY_FAIL_MSG);
        } else {
            order = new String(Base64.decode(rep.getAlipayUrl()));
            handler.post(this);
        }
    }

    @Override
    public void onPaymentFail(int code, String msg) {
        PaymentApi.onPayFail(code, "网络错误," + msg);
    }

    @Override
    public void run() {
        // Reads order as set by onPaymentSuccess; the application context is used for toasts.
        PaySdk.pay((Activity) context, order, new OnPayListener() {
            @Override
            public void onSuccess(String orderId) {
                DatafunUtils.onEvent(1020401, 2, "支付宝支付成功");
                PaymentApi.onPaySuccess(new OrderInfo(orderId,""));
                ToastUtil.show(context.getApplicationContext(), "支付成功");
            }

            @Override
            public void onFailure(int code, String error) {
                // 6001: the user cancelled the payment
                if (code == 6001){
                    PaymentApi.onPayFail(PaymentApi.ERROR_PAY_CANCLE,error);
                }else {
                    PaymentApi.onPayFail(PaymentApi.ERROR_PAY_FAIL,
                            error);
                }
                DatafunUtils.onEvent(1020401,3,"支付宝支付失败：" + code + "|" + error);
                ToastUtil.show(context.getApplicationContext(), "支付失败");
            }
        });
    }
}
