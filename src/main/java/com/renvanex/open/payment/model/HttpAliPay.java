/*
 * Builds the alipay request envelope and reads the alipay reply. requestEntity wraps PaymentInfo
 * in HttpPay.Request and tags it with this channel's platform id and name; Response is filled by
 * Gson from the reply JSON, whose keys its field names mirror.
 */
package com.renvanex.open.payment.model;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class HttpAliPay {

    public static HttpEntity<HttpPay.Request> requestEntity(PaymentInfo paymentInfo) {
        HttpEntity<HttpPay.Request> httpEntity = new HttpEntity<>();
        // The int id is sent as its decimal string, so 52001 becomes "52001".
        httpEntity.setPlatformId(String.valueOf(getPlatformId()));
        httpEntity.setPlatformName(getPlatformName());
        HttpPay.Request request = new HttpPay.Request(paymentInfo);
        httpEntity.setData(request);

        return httpEntity;
    }

    public static class Response {
        protected String trade_code;
        protected ClientCallback client_callback;
        protected String platform_callback;

        /**
         * Returns the URL-decoded alipay_url. It returns null
         * when the reply has no client_callback or no alipay_url.
         */
        public String getAlipayUrl() {
            String aliPay = null;
            if (client_callback == null || client_callback.alipay_url == null) {
                return null;
            }
            try {
                // URLDecoder turns %XX escapes into UTF-8 bytes and + into a space, so "a%3Db+c"
                // becomes "a=b c"; Java always supports UTF-8, so the catch is not reached in
                // practice.
                aliPay = URLDecoder.decode(client_callback.alipay_url, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return aliPay;
        }

        protected class ClientCallback {
            protected String alipay_url;
        }
    }

    protected static int getPlatformId() {
        return PayConfig.PAY_ALIPAY_PLATFORM_ID;
    }

    protected static String getPlatformName() {
        return "alipay";
    }
}
