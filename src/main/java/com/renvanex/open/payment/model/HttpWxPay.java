/*
 * Builds the wx request envelope and reads its reply, in the same shape as HttpNativeWxPay but
 * with platform id 52002, name "wx" and a different set of callback fields. Several getter names
 * differ from the JSON keys they read, such as getTradeNo for out_trade_no and getNofifyUrl for
 * sub_mch_notify_url.
 */
package com.renvanex.open.payment.model;

public class HttpWxPay {

    public static HttpEntity<HttpPay.Request> requestEntity(PaymentInfo paymentInfo) {
        HttpEntity<HttpPay.Request> httpEntity = new HttpEntity<>();
        httpEntity.setPlatformId(String.valueOf(getPlatformId()));
        httpEntity.setPlatformName(getPlatformName());
        HttpPay.Request request = new HttpPay.Request(paymentInfo);
        httpEntity.setData(request);

        return httpEntity;
    }

    public static class Response {
        protected ClientCallback client_callback;

        public Response() {
        }

        /**
         * Each getter dereferences client_callback, so it throws NullPointerException if the reply
         * held no client_callback.
         */
        public String getMerchantId() {
            return client_callback.merchantId;
        }

        public String getTradeNo() {
            return client_callback.out_trade_no;
        }

        public String getSign() {
            return client_callback.sign;
        }

        public String getNofifyUrl() {
            return client_callback.sub_mch_notify_url;
        }

        /**
         * total_fee stays the string the reply sent; no conversion to a number happens here.
         */
        public String getFee() {
            return client_callback.total_fee;
        }

        public String getNonceStr() {
            return client_callback.nonce_str;
        }

        public String getBody() {
            return client_callback.body;
        }

        protected class ClientCallback {
            protected String nonce_str;
            protected String sign;
            protected String merchantId;
            protected String sub_mch_notify_url;
            protected String total_fee;
            protected String out_trade_no;
            protected String body;

            public ClientCallback() {
            }
        }

    }

    protected static int getPlatformId() {
        return PayConfig.PAY_WX_PLATFORM_ID;
    }

    protected static String getPlatformName() {
        return "wx";
    }

}
