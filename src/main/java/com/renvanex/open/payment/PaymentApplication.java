/*
 * Lifecycle hook that initialises the payment data source factory with the application once it is
 * created.
 */
package com.renvanex.open.payment;

import com.renvanex.open.base.OpenApplication;
import com.renvanex.open.payment.data.DataSourceFactory;

/**
 * 支付sdk初始化
 */
public class PaymentApplication implements OpenApplication.Lifecycle {
    @Override
    public void onCreate(OpenApplication context) {
        DataSourceFactory.init(context);
    }
}
