package com.renvanex.alipay.sdk;

import android.app.Activity;

import com.renvanex.alipay.sdk.executor.AliPayHelper;

/**
 * 支付宝支付入口
 */
public class PaySdk {

    /**
     * Not instantiable; payment starts only through the static pay method.
     */
    private PaySdk(){
        // do nothing
    }


    /**
     * 发起支付
     * @param order 订单信息
     * @param listener 支付回调
     */
    public static void pay(Activity activity, String order, OnPayListener listener) {
        AliPayHelper helper = new AliPayHelper(activity);
        helper.start(order, listener);
    }
}
