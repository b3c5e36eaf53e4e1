/*
 * Stand-in for the Paytend SafePay app's pay screen (package com.paytend.safepay), which the pay screen starts
 * for a result with the order the maker's server gave: merchantId, out_trade_no, total_fee, body, nonce_str,
 * sub_mch_notify_url and sign. An order lacking one of these extras is refused. Billing: every order stays unpaid
 * unless a test's own call to userPaysNext() has the user pay the next one; paid answers RESULT_OK with
 * out_trade_no, unpaid or refused answers RESULT_FIRST_USER with msg.
 */
package com.paytend.safepay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayActivity extends Activity {

	private static volatile boolean userPaysNext;

	/** A test's own call: the user pays the next order the app is given. */
	public static void userPaysNext() {
		userPaysNext = true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent order = getIntent();
		boolean complete = true;
		for (String key : new String[] {"merchantId", "out_trade_no", "total_fee", "body", "nonce_str", "sub_mch_notify_url", "sign"}) {
			complete &= order.hasExtra(key);
		}
		if (complete && userPaysNext) {
			userPaysNext = false;
			setResult(RESULT_OK, new Intent().putExtra("out_trade_no", order.getStringExtra("out_trade_no")));
		} else {
			setResult(RESULT_FIRST_USER, new Intent().putExtra("msg", complete ? "订单未支付" : "订单参数错误"));
		}
		finish();
	}
}
