package com.renvanex.alipay.sdk;

/**
 * 支付结果回调
 */
public interface OnPayListener {

    /**
     * 支付失败时回调
     */
    void onFailure(int code, String msg);

    /**
     * 支付成功时回调
     */
    void onSuccess(String orderNo);
}
