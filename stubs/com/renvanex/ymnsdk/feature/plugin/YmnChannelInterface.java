/*
 * Stand-in for the maker's plug-in host (com.renvanex.ymnsdk, not served): the channel plug-in, which
 * logs the player in and takes payments. The order id, notify url and ext come from the game's pay map
 * (keys order_id, notify_url, ext).
 */
package com.renvanex.ymnsdk.feature.plugin;

import com.renvanex.ymnsdk.feature.YmnPluginWrapper;

import java.util.Map;

public abstract class YmnChannelInterface extends YmnPluginWrapper {

	private String orderId;

	public abstract void login();

	public void pay(Map<String, String> orders) {
		orderId = orders.get("order_id");
	}

	public void logout() {
	}

	public void showToolBar() {
	}

	public void hideToolBar() {
	}

	public String getOrderId() {
		return orderId;
	}

	public String getOrderNotifyUrl(Map<String, String> orders) {
		return orders.get("notify_url");
	}

	public String getOrderExtArg(Map<String, String> orders) {
		return orders.get("ext");
	}
}
