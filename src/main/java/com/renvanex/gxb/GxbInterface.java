/*
 * Exposes an update-check plugin to the plugin host: initUpdate builds a single UpdateUtils with a
 * listener and configures it from four integer properties, and checkUpdate then runs a check on
 * that instance. The listener turns button presses and patch results into result codes 901 to 904
 * sent back through sendResult, with the patch URL attached as JSON when patching succeeds.
 */
package com.renvanex.gxb;

import com.renvanex.sdk.update.utils.UpdateListener;
import com.renvanex.sdk.update.utils.UpdateUtils;
import com.renvanex.ymnsdk.feature.YmnDataBuilder;
import com.renvanex.ymnsdk.feature.YmnPluginWrapper;
import com.renvanex.ymnsdk.feature.protocol.YFunction;
import com.renvanex.ymnsdk.feature.protocol.YPlugin;
import com.renvanex.ymnsdk.util.Logger;

@YPlugin(entrance = YPlugin.Entrance.ACTIVITY, strategy = YPlugin.Policy.FORCE)
public class GxbInterface extends YmnPluginWrapper {

	@Override
	public String getPluginId() {
		return "17";
	}

	@Override
	public String getPluginName() {
		return "gxb";
	}

	@Override
	public int getPluginVersion() {
		return 2;
	}

	@Override
	public String getSdkVersion() {
		return "1.0.0";
	}

	static private final int GXB_FLAG_CLICKRESULT_OK = 901;
	static private final int GXB_FLAG_CLICKRESULT_CANCEL = 902;
	static private final int GXB_FLAG_UPDATERESULT_SUCCESS = 903;
	static private final int GXB_FLAG_UPDATERESULT_FAIL = 904;

	/**
	 * Null until initUpdate runs, so checkUpdate depends on initUpdate having been called first;
	 * once set, any later initUpdate call returns early without changing it.
	 */
	UpdateUtils updateUtils;

	@YFunction(name = "check_update", alias = "checkUpdate")
	public void checkUpdate() {
		try {
			updateUtils.checkUpdate();
		} catch (Exception e ) {
			e.printStackTrace();
		}
	}

	@YFunction(name = "init_update", alias = "initUpdate")
	public void initUpdate() {
		if (null != updateUtils) {
			Logger.e("gxb plugin already inited, ignore it");
			return;
		}
		updateUtils = new UpdateUtils(getContext(), new UpdateListener() {
				@Override
				public void onButtonClick(int button){
					// Button 0 maps to 901 and button 1 to 902; any other value sends nothing.
					if (button == 0) {
						sendResult(GXB_FLAG_CLICKRESULT_OK, "");
					} else if (button == 1) {
						sendResult(GXB_FLAG_CLICKRESULT_CANCEL, "");
					}
				}
				@Override
				public void onPatchApkStatus(String url, int status){
					if (status == 1) {
						YmnDataBuilder.createJson(GxbInterface.this)
							.append("GXB_KEY_URL", url)
							.sendResult(GXB_FLAG_UPDATERESULT_SUCCESS, "");
					} else {
						sendResult(GXB_FLAG_UPDATERESULT_FAIL, "");
					}
				}
		});
		// Each property must parse as a decimal integer, such as "12", or Integer.valueOf throws.
		updateUtils.init(Integer.valueOf(getPropertie("gxb_areaId")), Integer.valueOf(getPropertie("gxb_gameId")), Integer.valueOf(getPropertie("gxb_channelId")), Integer.valueOf(getPropertie("gxb_debug")));

	}
}
