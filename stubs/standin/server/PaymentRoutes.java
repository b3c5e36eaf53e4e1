/*
 * Stand-in for the opensdk server's payment paths (https://opensdk.example/v1/pay...), part of the
 * stand-in server. State is in memory: the channels open to each app, by appid.
 */
package standin.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class PaymentRoutes {

	/** The platforms the server pays through: platform_id to platform_name. */
	static final Map<String, String> PLATFORMS = new LinkedHashMap<String, String>();
	/** Per appid, the platform ids open to that app; an app seen for the first time gets all. */
	static final Map<String, List<String>> CHANNELS = new ConcurrentHashMap<String, List<String>>();

	static {
		PLATFORMS.put("52001", "alipay");
		PLATFORMS.put("52002", "wx");
		PLATFORMS.put("52003", "wxpay");
	}

	static void register() {
		StandInServer.route("/v1/pay/pay_channel", PaymentRoutes::payChannel);
	}

	static List<String> channels(String appid) {
		return CHANNELS.computeIfAbsent(appid, k -> new ArrayList<String>(PLATFORMS.keySet()));
	}

	/** GET ?appid= : data {platform: [{platform_id, platform_name}]} */
	static Object payChannel(StandInServer.Exchange ex) {
		String appid = ex.param("appid");
		if (appid == null || appid.isEmpty()) {
			return StandInServer.reply(-1, "缺少appid", null);
		}
		List<Map<String, String>> platform = new ArrayList<Map<String, String>>();
		for (String id : channels(appid)) {
			Map<String, String> p = new LinkedHashMap<String, String>();
			p.put("platform_id", id);
			p.put("platform_name", PLATFORMS.get(id));
			platform.add(p);
		}
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("platform", platform);
		return StandInServer.ok(data);
	}
}
