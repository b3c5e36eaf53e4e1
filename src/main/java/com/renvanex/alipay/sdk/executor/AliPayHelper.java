/*
 * start runs PayTask.pay on a new thread and then posts the result through a main-looper Handler,
 * so the listener runs on the UI thread.
 */
package com.renvanex.alipay.sdk.executor;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.renvanex.alipay.sdk.OnPayListener;

/**
 * Pays through Alipay's PayTask on a worker thread and reports to the listener on the UI thread.
 */
public class AliPayHelper {

    /**
     * Only this result status counts as success; every other status goes to onFailure.
     */
    private static final String STATUS_SUCCESS = "9000";

    private Activity activity;

    private Handler handler;

    public AliPayHelper(Activity activity) {
        this.activity = activity;
        handler = new Handler(Looper.getMainLooper());
    }

    public void start(final String order, final OnPayListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final AlipayResult result = new AlipayResult(new PayTask(activity).pay(order, true));
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (STATUS_SUCCESS.equals(result.getResultStatus())) {
                            // Success reports only the order number taken from the order string,
                            // not the raw pay result.
                            listener.onSuccess(getOrderNo(order));
                        } else {
                            // The status becomes the int failure code, so it must be numeric text
                            // for parseInt.
                            listener.onFailure(Integer.parseInt(result.getResultStatus()), result.getMemo());
                        }
                    }
                });
            }
        }).start();
    }

    // The order's out_trade_no, whose value may be quoted.
    private String getOrderNo(String order) {
        // Example: for a=1&out_trade_no="A1"&b=2 the loop returns A1 with its quotes stripped. If
        // no parameter starts with out_trade_no=, the result is null, and onSuccess receives that
        // null.
        for (String param : order.split("&")) {
            if (param.startsWith("out_trade_no=")) {
                return param.substring("out_trade_no=".length()).replace("\"", "");
            }
        }
        return null;
    }
}
