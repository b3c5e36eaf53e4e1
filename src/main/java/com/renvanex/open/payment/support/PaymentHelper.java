/*
 * Sends the three order requests for a payment. Each static method builds a request entity from
 * PaymentInfo, turns it into an OkHttp RequestBody, and enqueues the matching PaymentDataSource
 * call. The decoded reply, or the error code and message, is forwarded to the caller's
 * PaymentListener. The Alipay and WeChat methods also log start and failure events; the native
 * WeChat method logs none.
 */
package com.renvanex.open.payment.support;

import com.renvanex.mvp.ReplyCall;
import com.renvanex.mvp.ReplyCallback;
import com.renvanex.mvp.entity.Reply;
import com.renvanex.open.payment.data.DataSourceFactory;
import com.renvanex.open.payment.data.PaymentDataSource;
import com.renvanex.open.payment.model.HttpAliPay;
import com.renvanex.open.payment.model.HttpEntity;
import com.renvanex.open.payment.model.HttpNativeWxPay;
import com.renvanex.open.payment.model.HttpPay;
import com.renvanex.open.payment.model.HttpWxPay;
import com.renvanex.open.payment.model.PaymentInfo;
import com.renvanex.open.util.DatafunUtils;

import okhttp3.RequestBody;

public class PaymentHelper {

    /**
     * Results come back asynchronously through enqueue. onPaymentSuccess takes Object, so
     * listeners must check or cast to HttpWxPay.Response, HttpAliPay.Response or
     * HttpNativeWxPay.Response, depending on which method was called.
     */
    public interface PaymentListener {

        void onPaymentSuccess(Object response);

        void onPaymentFail(int code, String msg);

    }

    public static void wxPay(PaymentInfo info,final PaymentListener listenr) {
        DatafunUtils.onEvent(1020402, 1, "微信支付开始");
        // The entity is typed on HttpPay.Request in all three methods; only the factory class and
        // the data-source call differ.
        HttpEntity<HttpPay.Request> data = HttpWxPay.requestEntity(info);
        // DataSourceFactory serializes the entity into the request body before the call is built.
        RequestBody body = DataSourceFactory.createRequestBody(data);
        PaymentDataSource dataSource = DataSourceFactory.getPaymentDataSource();
        ReplyCall<Reply<HttpWxPay.Response>> call = dataSource.wxPay(body);
        call.enqueue(new ReplyCallback<HttpWxPay.Response>(false) {
            @Override
            public void onSuccess(HttpWxPay.Response t) {
                // Passes the typed reply on as Object; PayPresenter tells the kinds apart with
                // instanceof.
                listenr.onPaymentSuccess(t);
            }

            @Override
            public void onFailure(int code, String msg) {
                DatafunUtils.onEvent(1020402,3,"微信支付失败：" + code + "|" + msg);
                // The failure event is logged before the listener runs, so it is recorded even if
                // the listener throws.
                listenr.onPaymentFail(code, msg);
            }
        });
    }

    public static void aliPay(PaymentInfo info,final PaymentListener listenr) {
        DatafunUtils.onEvent(1020401, 1, "支付宝支付开始");
        HttpEntity<HttpPay.Request> data = HttpAliPay.requestEntity(info);
        RequestBody body = DataSourceFactory.createRequestBody(data);
        PaymentDataSource dataSource = DataSourceFactory.getPaymentDataSource();
        ReplyCall<Reply<HttpAliPay.Response>> call = dataSource.aliPay(body);
        call.enqueue(new ReplyCallback<HttpAliPay.Response>(false) {
            @Override
            public void onSuccess(HttpAliPay.Response t) {
                listenr.onPaymentSuccess(t);
            }

            @Override
            public void onFailure(int code, String msg) {
                DatafunUtils.onEvent(1020401,3,"支付宝支付失败：" + code + "|" + msg);
                listenr.onPaymentFail(code, msg);
            }
        });
    }

    public static void nativeWxPay(PaymentInfo info, final PaymentListener listenr) {
        HttpEntity<HttpPay.Request> data = HttpNativeWxPay.requestEntity(info);
        RequestBody body = DataSourceFactory.createRequestBody(data);
        PaymentDataSource dataSource = DataSourceFactory.getPaymentDataSource();
        ReplyCall<Reply<HttpNativeWxPay.Response>> call = dataSource.nativeWxPay(body);

        call.enqueue(new ReplyCallback<HttpNativeWxPay.Response>(false) {
            @Override
            public void onSuccess(HttpNativeWxPay.Response t) {
                listenr.onPaymentSuccess(t);
            }

            @Override
            public void onFailure(int code, String msg) {
                // Forwards the failure with no event logged, unlike the other two methods.
                listenr.onPaymentFail(code, msg);
            }
        });
    }

}
