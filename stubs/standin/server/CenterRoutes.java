/*
 * Stand-in for the user-centre server (https://usercenter.example/userCenter/info), part of the
 * stand-in server: the centre's menus and articles for the app (icons from the marketing icon path, none for
 * the real-name entry, whose icon the client picks), and the player's real-name state read from the shared
 * Accounts store.
 */
package standin.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class CenterRoutes {

	static void register() {
		StandInServer.route("/userCenter/info", CenterRoutes::info);
	}

	/** GET ?app_id=&platform_uid=&... : data {menu: [...], activity: [...], player: {is_auth, name, identity_number}} */
	static Object info(StandInServer.Exchange ex) {
		String appId = ex.param("app_id");
		if (appId == null || appId.isEmpty()) {
			return StandInServer.reply(-1, "缺少app_id", null);
		}
		Accounts.Account a = Accounts.find(ex.param("platform_uid"));
		if (a == null) {
			return StandInServer.reply(-10408701, "玩家不存在", null);
		}
		String site = "http://www.service.example/?app_id=" + appId;
		List<Map<String, Object>> menu = new ArrayList<Map<String, Object>>();
		menu.add(menu(1, appId, "账号安全", 0, "opensdk_ic_security", "link://security"));
		menu.add(menu(2, appId, "实名认证", 0, "opensdk_ic_realname_unset", "link://realname"));
		menu.add(menu(3, appId, "客服反馈", 0, "opensdk_ic_feedback", "link://feedback"));
		menu.add(menu(4, appId, "官方网站", 1, "opensdk_ic_website", site));
		List<Map<String, Object>> activity = new ArrayList<Map<String, Object>>();
		activity.add(article("新手礼包", "绑定手机即可领取", "http://www.service.example/news/1?app_id=" + appId));
		activity.add(article("版本更新公告", "新版本内容一览", "http://www.service.example/news/2?app_id=" + appId));
		Map<String, Object> player = new LinkedHashMap<String, Object>();
		player.put("is_auth", a.realName != null ? "1" : "0");
		player.put("name", a.realName);
		player.put("identity_number", a.idCard);
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("menu", menu);
		data.put("activity", activity);
		data.put("player", player);
		return StandInServer.ok(data);
	}

	static Map<String, Object> menu(int id, String appId, String name, int linkType, String iconLocal, String linkUrl) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("id", id);
		m.put("app_id", appId);
		m.put("name", name);
		m.put("link_type", linkType);
		m.put("icon_local", iconLocal);
		if (!"link://realname".equals(linkUrl)) {
			m.put("icon_url", MarketingRoutes.BASE + "/icon?pkg=" + iconLocal);
		}
		m.put("link_url", linkUrl);
		return m;
	}

	static Map<String, Object> article(String title, String brief, String linkUrl) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("title", title);
		m.put("brief", brief);
		m.put("icon_url", MarketingRoutes.BASE + "/icon?pkg=" + title);
		m.put("link_url", linkUrl);
		return m;
	}
}
