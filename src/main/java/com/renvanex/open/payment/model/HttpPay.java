/*
 * Holds the order payload shared by the three pay channels: Request copies each PaymentInfo field
 * into a snake_case field whose name is the JSON key Gson writes, so the wire names stay fixed
 * whatever PaymentInfo calls its fields.
 */
package com.renvanex.open.payment.model;

public class HttpPay {

    public static class Request {
        protected String order_id;
        protected String product_id;
        protected String product_name;
        protected String product_price;
        protected String product_count;
        protected String notify_url;
        protected String role_id;
        protected String role_name;
        protected String role_grade;
        protected String role_balance;
        protected String server_id;
        protected String ext;

        /**
         * paymentInfo must not be null. Values are copied at construction, so later reassigning
         * paymentInfo's fields does not change this request; null fields stay null, and Gson's
         * default settings leave them out of the JSON.
         */
        public Request(PaymentInfo paymentInfo) {
            this.order_id = paymentInfo.orderId;
            this.product_id = paymentInfo.productId;
            this.product_name = paymentInfo.productName;
            this.product_price = paymentInfo.productPrice;
            this.product_count = paymentInfo.productCount;
            this.notify_url = paymentInfo.notifyUrl;
            this.role_id = paymentInfo.roleId;
            this.role_name = paymentInfo.roleName;
            this.role_grade = paymentInfo.roleGrade;
            this.role_balance = paymentInfo.roleBalance;
            this.server_id = paymentInfo.serverId;
            this.ext = paymentInfo.ext;
        }
    }

}
