/*
 * Stand-in for the maker's platform facade over the plug-in host (com.renvanex.platform, not served):
 * hands the game's order to the channel's pay.
 */
package com.renvanex.platform;

import android.util.Log;

import com.renvanex.ymnsdk.YmnSdk;
import com.renvanex.ymnsdk.feature.plugin.YmnChannelInterface;

import java.util.Hashtable;

public class PaymentInterface {

	private static final PaymentInterface instance = new PaymentInterface();

	public static PaymentInterface getInstance() {
		return instance;
	}

	public void payForProduct(Hashtable<String, String> payInfo) {
		YmnChannelInterface channel = YmnSdk.getChannel();
		if (channel == null) {
			Log.e("PaymentInterface", "no channel plug-in to pay with");
			return;
		}
		channel.pay(payInfo);
	}
}
