/*
 * Runs a native WeChat payment without a view. pay() keeps the context and asks
 * PaymentHelper.nativeWxPay for a prepay order, with itself as listener. On success it registers
 * the returned app id and sends a PayReq to WeChat. On failure it reports to PaymentApi with a
 * network-error prefix.
 */
package com.renvanex.open.payment.support;

import android.content.Context;

import com.renvanex.open.payment.PayCallback;
import com.renvanex.open.payment.PaymentApi;
import com.renvanex.open.payment.model.HttpNativeWxPay;
import com.renvanex.open.payment.model.PaymentInfo;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WxNativePayHelper implements PaymentHelper.PaymentListener {

    private Context context;

    public void pay(Context context, PaymentInfo info,PayCallback callback) {
        this.context = context;
        PaymentHelper.nativeWxPay(info, this);
    }

    @Override
    public void onPaymentSuccess(Object response) {
        HttpNativeWxPay.Response rep = ((HttpNativeWxPay.Response) response);
        IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        // The app is registered with the id from the reply before the request is sent.
        api.registerApp(rep.getAppId());

        PayReq request = new PayReq();
        request.appId = rep.getAppId();
        request.partnerId = rep.getPartnerId();
        request.prepayId = rep.getPrepayId();
        request.packageValue = "Sign=WXPay";
        request.nonceStr = rep.getNonceStr();
        request.timeStamp = rep.getTimeStamp();
        request.sign = rep.getSign();

        api.sendReq(request);
    }

    @Override
    public void onPaymentFail(int code, String msg) {
        PaymentApi.onPayFail(code, "网络错误," + msg);
    }

}
