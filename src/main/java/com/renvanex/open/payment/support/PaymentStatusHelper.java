/*
 * Keeps the list of enabled payment platforms in GlobalConfigExt. requestPayStatus fetches the
 * platforms for the app id and stores their ids as a JSON array string, and getPaymentList turns
 * that string into PayConfig entries. Until a list is stored, getPaymentList falls back to Alipay,
 * plus native WeChat when a WeChat merchant id is set. The getted flag is stored under its own
 * key, and the fetch does not set it.
 */
package com.renvanex.open.payment.support;

import com.renvanex.mvp.ReplyCall;
import com.renvanex.mvp.ReplyCallback;
import com.renvanex.mvp.entity.Reply;
import com.renvanex.open.base.AppConfig;
import com.renvanex.open.base.GlobalConfigExt;
import com.renvanex.open.payment.data.DataSourceFactory;
import com.renvanex.open.payment.data.PaymentDataSource;
import com.renvanex.open.payment.model.HttpPayStatus;
import com.renvanex.open.payment.model.PayConfig;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class PaymentStatusHelper {

    private final static String PAYMENT_STATUS_CFG = "payment_status";

    private final static String PAYMENT_KEY_GETTED = "payment_getted";

    public static void requestPayStatus() {
        //获取可用的支付平台
        PaymentDataSource dataSource = DataSourceFactory.getPaymentDataSource();
        ReplyCall<Reply<HttpPayStatus.Response>> call = dataSource.payStatus(AppConfig.getAppId());
        // Failures are ignored, so the last stored list, or the fallback, stays in use.
        call.enqueue(new ReplyCallback<HttpPayStatus.Response>(false) {
            @Override
            public void onSuccess(HttpPayStatus.Response t) {
                JSONArray payments = new JSONArray();
                for (HttpPayStatus.Response.Payment pay : t.getPaymentsList()) {
                    // Only platform ids are kept; platforms with ids 1 and 3 are stored as
                    // "[1,3]".
                    payments.put(pay.getPlatformId());
                }
                setPayments(payments.toString());
            }

            @Override
            public void onFailure(int code, String msg) {}
        });
    }

    public static void setPayments(String payments) {
        GlobalConfigExt.setString(PAYMENT_STATUS_CFG, payments);
    }

    public static String getPayments() {
        return GlobalConfigExt.getString(PAYMENT_STATUS_CFG, null);
    }

    public static boolean isGetted() {
        return GlobalConfigExt.getBoolean(PAYMENT_KEY_GETTED, false);
    }

    public static void setGetted() {
        GlobalConfigExt.setBoolean(PAYMENT_KEY_GETTED, true);

    }

    /**
     * A malformed stored string is logged and yields only the entries parsed before the error. A
     * stored "[]" yields an empty list.
     */
    public static ArrayList<PayConfig> getPaymentList() {
        ArrayList<PayConfig> payList = new ArrayList<PayConfig>();

        if (PaymentStatusHelper.getPayments() == null) {
            payList.add(PayConfig.newAlipay());
            // Native WeChat is offered in the fallback only when a merchant id is configured.
            if (AppConfig.getWxMchId() != null) {
                payList.add(PayConfig.newNativeWxpay());
            }
        } else {
            try {
                JSONArray payments = new JSONArray(PaymentStatusHelper.getPayments());
                for (int i = 0; i < payments.length(); i++) {
                    int id = payments.getInt(i);
                    payList.add(new PayConfig(id));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return payList;
    }
}
