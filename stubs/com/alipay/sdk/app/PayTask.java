/*
 * Stand-in for Alipay's app SDK (com.alipay.sdk.app.PayTask); there is no Alipay app here. pay() reads the
 * order string (key="value" pairs joined by '&') and answers as "resultStatus={..};result={..};memo={..}": an
 * order without out_trade_no or total_fee is refused (4001). Billing: every order stays unpaid (4000) unless
 * a test's own call to userPaysNext() has the user pay the next one (9000).
 */
package com.alipay.sdk.app;

import android.app.Activity;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static volatile boolean userPaysNext;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** A test's own call: the user pays the next order Alipay is given. */
    public static void userPaysNext() {
        userPaysNext = true;
    }

    public String pay(String orderInfo, boolean isShowPayLoading) {
        if (activity == null || Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("pay must run off the main thread with an activity");
        }
        Map<String, String> order = new HashMap<String, String>();
        for (String pair : (orderInfo == null ? "" : orderInfo).split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                order.put(pair.substring(0, i), pair.substring(i + 1).replace("\"", ""));
            }
        }
        if (!order.containsKey("out_trade_no") || !order.containsKey("total_fee")) {
            return answer("4001", "", "订单参数错误");
        }
        if (userPaysNext) {
            userPaysNext = false;
            return answer("9000", orderInfo + "&success=\"true\"", "");
        }
        return answer("4000", "", "订单未支付");
    }

    private static String answer(String status, String result, String memo) {
        return "resultStatus={" + status + "};result={" + result + "};memo={" + memo + "}";
    }
}
