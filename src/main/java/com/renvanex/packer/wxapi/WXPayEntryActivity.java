/*
 * The WeChat SDK delivers payment results to this activity through its intent. onCreate and
 * onNewIntent both pass the intent to an IWXAPI handler, which calls back onReq or onResp. onResp
 * maps the result code to PaymentApi's success or failure call and then closes the activity.
 */
package com.renvanex.packer.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.renvanex.open.payment.PaymentApi;
import com.renvanex.open.payment.model.OrderInfo;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * WeChat answers pay requests here; the result goes to the game's PayCallback.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, null);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest intent when the running activity is
        // reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            // Success builds the OrderInfo from the order id in PaymentApi's current payment info,
            // with an empty second field.
            PaymentApi.onPaySuccess(new OrderInfo(PaymentApi.getPaymentInfo().orderId, ""));
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            PaymentApi.onPayFail(PaymentApi.ERROR_PAY_CANCLE, PaymentApi.ERROR_PAY_CANCLE_MSG);
        } else {
            // Any other code counts as failure; the SDK's errStr is used when present, or else the
            // default failure message.
            PaymentApi.onPayFail(PaymentApi.ERROR_PAY_FAIL, resp.errStr == null ? PaymentApi.ERROR_PAY_FAIL_MSG : resp.errStr);
        }
        // The activity closes after every response, whatever its result.
        finish();
    }
}
