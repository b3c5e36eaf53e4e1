/*
 * Builds the native wx request envelope and reads its reply. The request part matches HttpAliPay
 * apart from platform id 52003 and name "wxpay"; Response exposes the signing fields Gson fills
 * into client_callback, whose camelCase names must match the reply JSON keys.
 */
package com.renvanex.open.payment.model;

public class HttpNativeWxPay {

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
         * Each getter dereferences client_callback, so it throws NullPointerException when the
         * reply JSON had no client_callback object.
         */
        public String getNonceStr() {
            return client_callback.nonceStr;
        }

        public String getTimeStamp() {
            return client_callback.timeStamp;
        }

        public String getSign() {
            return client_callback.sign;
        }

        public String getPrepayId() {
            return client_callback.prepayId;
        }

        public String getAppId() {
            return client_callback.appId;
        }

        public String getPartnerId() {
            return client_callback.partnerId;
        }

        /**
         * Field names serve as JSON keys as they stand, so renaming one stops Gson from filling
         * it.
         */
        protected class ClientCallback {
            protected String appId;
            protected String partnerId;
            protected String sign;
            protected String timeStamp;
            protected String nonceStr;
            protected String prepayId;
        }
    }

    protected static int getPlatformId() {
        return PayConfig.PAY_NATIVE_WX_PLATFORM_ID;
    }

    protected static String getPlatformName() {
        return "wxpay";
    }
}
