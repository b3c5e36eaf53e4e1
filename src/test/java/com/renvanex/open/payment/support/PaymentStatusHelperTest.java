package com.renvanex.open.payment.support;

import static com.renvanex.Wait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.renvanex.open.payment.model.PayConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PaymentStatusHelperTest {

    @Test
    public void payChannelListFromTheServerIsStored() throws Exception {
        // before the server answers: Alipay and, with WX_MCH_ID set, native WeChat
        assertEquals(2, PaymentStatusHelper.getPaymentList().size());

        PaymentStatusHelper.requestPayStatus();
        waitFor(() -> PaymentStatusHelper.getPayments() != null);

        List<PayConfig> list = PaymentStatusHelper.getPaymentList();
        assertEquals(3, list.size());
        assertTrue(list.get(0).isAlipay() && list.get(1).isWxpay() && list.get(2).isNativeWxPay());
    }
}
