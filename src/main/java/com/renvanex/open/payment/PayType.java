/*
 * Integer codes naming the three supported payment channels.
 */
package com.renvanex.open.payment;

public interface PayType {

    int TYPE_ALIPAY= 0;
    int TYPE_WX = 1;
    int TYPE_NATIVE_WX = 2;
}
