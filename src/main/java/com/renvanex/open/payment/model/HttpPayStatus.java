/*
 * Describes the pay channel list query. requestEntity wraps the AppConfig app id in an HttpEntity
 * with no platform id or name, while Response is filled by Gson from a platform array of id and
 * name pairs.
 */
package com.renvanex.open.payment.model;

import com.renvanex.open.base.AppConfig;

import java.util.List;

public class HttpPayStatus {

    public static HttpEntity<Request> requestEntity() {
        HttpEntity<Request> httpEntity = new HttpEntity<>();
        httpEntity.setData(new Request(AppConfig.getAppId()));
        return httpEntity;
    }

    public static class Request {
        String appid;

        public Request(String appid) {
            this.appid = appid;
        }
    }

    public static class Response {
        protected List<Payment> platform;

        public Response() {
        }

        /**
         * Returns the list as decoded; it is null when the reply had no platform key.
         */
        public List<Payment> getPaymentsList() {
            return platform;
        }

        public class Payment {
            protected String platform_id;
            protected String platform_name;

            public Payment() {
            }

            public String getPlatformId() {
                return platform_id;
            }

            public String getPlatformName() {
                return platform_name;
            }
        }
    }
}
