/*
 * Stand-in for the maker's platform facade over the plug-in host (com.renvanex.platform, not served):
 * receives every plug-in result.
 */
package com.renvanex.platform;

public interface PlatformSdkListener {

	void onCallBack(int code, String msg);
}
