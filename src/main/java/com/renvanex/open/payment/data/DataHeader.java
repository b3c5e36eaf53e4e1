/*
 * Holds header lines in Retrofit's "Name: value" form for JSON requests and replies.
 */
package com.renvanex.open.payment.data;

public interface DataHeader {
    String CONTENT_TYPE_JSON = "Content-Type: application/json";
    String ACCEPT_JSON = "Accept: application/json";
}
