/*
 * Receives a payment result: the order on success, or a code and message.
 */
package com.renvanex.open.payment;

import com.renvanex.open.payment.model.OrderInfo;

public interface PayCallback {

    void onSuccess(OrderInfo orderInfo);

    void onFail(int errorCode , String msg);
}
