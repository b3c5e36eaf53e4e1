/*
 * Stand-in for the opensdk server's payment paths (https://opensdk.example/v1/pay...), part of the
 * stand-in server. State is in memory: the channels open to each app, by appid, and a counter of the
 * orders POST /v1/pay has made; no order is ever paid here.
 */
package standin.server;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

class PaymentRoutes {

	/** The platforms the server pays through: platform_id to platform_name. */
	static final Map<String, String> PLATFORMS = new LinkedHashMap<String, String>();
	/** Per appid, the platform ids open to that app; an app seen for the first time gets all. */
	static final Map<String, List<String>> CHANNELS = new ConcurrentHashMap<String, List<String>>();
	static final AtomicLong ORDERS = new AtomicLong();

	static {
		PLATFORMS.put("52001", "alipay");
		PLATFORMS.put("52002", "wx");
		PLATFORMS.put("52003", "wxpay");
	}

	static void register() {
		StandInServer.route("/v1/pay/pay_channel", PaymentRoutes::payChannel);
		StandInServer.route("/v1/pay", PaymentRoutes::pay);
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

	/**
	 * POST JSON {platform_id, platform_name, appid, channel, isDebug, data: {order_id, product_name,
	 * product_price, product_count, notify_url, ...}}: a new unpaid order, data {client_callback} for the
	 * platform (alipay: also trade_code and platform_callback).
	 */
	static Object pay(StandInServer.Exchange ex) throws Exception {
		String appid = ex.param("appid");
		String platformId = ex.param("platform_id");
		JsonObject data = ex.json == null || !ex.json.has("data") ? null : ex.json.getAsJsonObject("data");
		if (appid == null || data == null || !data.has("order_id") || !data.has("product_price") || !data.has("product_count")) {
			return StandInServer.reply(-1, "订单参数错误", null);
		}
		if (platformId == null || !channels(appid).contains(platformId)) {
			return StandInServer.reply(-1, "支付方式未开通", null);
		}
		BigDecimal amount;
		try {
			amount = new BigDecimal(data.get("product_price").getAsString())
					.multiply(new BigDecimal(data.get("product_count").getAsString()));
		} catch (NumberFormatException e) {
			return StandInServer.reply(-1, "订单金额错误", null);
		}
		String tradeNo = appid + "-" + ORDERS.incrementAndGet();
		String name = data.has("product_name") ? data.get("product_name").getAsString() : "";
		String notifyUrl = data.has("notify_url") ? data.get("notify_url").getAsString() : "";
		Map<String, String> callback = new TreeMap<String, String>();
		Map<String, Object> reply = new LinkedHashMap<String, Object>();
		if (platformId.equals("52001")) {
			String order = "out_trade_no=\"" + tradeNo + "\"&subject=\"" + name + "\"&total_fee=\""
					+ amount.setScale(2, BigDecimal.ROUND_HALF_UP) + "\"&notify_url=\"" + notifyUrl + "\"";
			String base64 = Base64.getEncoder().encodeToString(order.getBytes(StandardCharsets.UTF_8));
			callback.put("alipay_url", URLEncoder.encode(base64, "UTF-8"));
			reply.put("trade_code", tradeNo);
			reply.put("platform_callback", notifyUrl);
		} else if (platformId.equals("52002")) {
			callback.put("merchantId", appid);
			callback.put("out_trade_no", tradeNo);
			callback.put("total_fee", amount.movePointRight(2).setScale(0, BigDecimal.ROUND_HALF_UP).toString());
			callback.put("body", name);
			callback.put("sub_mch_notify_url", notifyUrl);
			callback.put("nonce_str", UUID.randomUUID().toString().replace("-", ""));
			callback.put("sign", sign(callback));
		} else {
			callback.put("appId", "wx" + appid);
			callback.put("partnerId", appid);
			callback.put("prepayId", tradeNo);
			callback.put("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
			callback.put("nonceStr", UUID.randomUUID().toString().replace("-", ""));
			callback.put("sign", sign(callback));
		}
		reply.put("client_callback", callback);
		return StandInServer.ok(reply);
	}

	/** MD5 of the fields as k=v joined by '&', in key order. */
	static String sign(Map<String, String> fields) throws Exception {
		StringBuilder text = new StringBuilder();
		for (Map.Entry<String, String> e : fields.entrySet()) {
			text.append(text.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
		}
		StringBuilder hex = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8))) {
			hex.append(String.format("%02X", b));
		}
		return hex.toString();
	}
}
