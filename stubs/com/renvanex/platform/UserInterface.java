/*
 * Stand-in for the maker's platform facade over the plug-in host (com.renvanex.platform, not served):
 * the channel's login and the plug-in functions by name.
 */
package com.renvanex.platform;

import android.util.Log;

import com.renvanex.ymnsdk.YmnSdk;
import com.renvanex.ymnsdk.feature.plugin.YmnChannelInterface;

public class UserInterface {

	private static final UserInterface instance = new UserInterface();

	public static UserInterface getInstance() {
		return instance;
	}

	public void login() {
		YmnChannelInterface channel = YmnSdk.getChannel();
		if (channel == null) {
			Log.e("UserInterface", "no channel plug-in to log in with");
			return;
		}
		channel.login();
	}

	public void callFunction(String name) {
		YmnSdk.callFunction(name);
	}

	public void callFunction(String name, String[] args) {
		YmnSdk.callFunction(name, (Object[]) args);
	}

	public boolean isSupportFunction(String name) {
		return YmnSdk.isSupportFunction(name);
	}
}
