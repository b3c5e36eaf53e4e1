/*
 * Stand-in for the marketing paths on notice.example: notices, the news page, the more-games list with
 * its icons, the forum login (Set-Cookie, for a session the login server gave that uid) and the forum and
 * exit pages. In memory; the paths are the ones chosen in com.renvanex.marketing.action and AdShower.
 * Marketing's codes: 200 ok, other failed.
 */
package standin.server;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

import com.sun.net.httpserver.Headers;

import sun.misc.Unsafe;

public class MarketingRoutes {

	static final String BASE = "http://notice.example/marketing";

	/** Notices: title, content, channel ("" for every channel). */
	static final List<String[]> NOTICES = new ArrayList<String[]>();
	/** News: title, summary. */
	static final List<String[]> NEWS = new ArrayList<String[]>();
	/** Games: package, name, tag, description. */
	static final List<String[]> GAMES = new ArrayList<String[]>();
	/** Forum token -> uid, nickname. */
	static final Map<String, String[]> FORUM_SESSIONS = new ConcurrentHashMap<String, String[]>();
	/** Path -> how many next requests fail with 500 (set by /standin/marketing/outage). */
	static final Map<String, Integer> OUTAGES = new ConcurrentHashMap<String, Integer>();

	static void register() {
		NOTICES.add(new String[] { "停服维护公告", "本周四 6:00-8:00 停服维护。", "" });
		NOTICES.add(new String[] { "新服开启", "新服「青龙」今日 10:00 开启。", "" });
		NOTICES.add(new String[] { "渠道专属礼包", "本渠道玩家可领取专属礼包。", "1" });
		NEWS.add(new String[] { "版本更新", "新增跨服战场。" });
		NEWS.add(new String[] { "春节活动", "登录即送红包。" });
		GAMES.add(new String[] { "com.renvanex.game.sanguo", "三国志战记", "1", "策略国战，百万玩家同服。" });
		GAMES.add(new String[] { "com.renvanex.game.xianxia", "仙侠问道", "2", "修仙问道，御剑飞行。" });
		GAMES.add(new String[] { "com.renvanex.game.paoku", "极速跑酷", "0", "一指操作的休闲跑酷。" });
		GAMES.add(new String[] { "com.renvanex.packer", "示例游戏", "3", "SDK 的示例游戏。" });

		StandInServer.route("/standin/marketing/outage", new StandInServer.Route() {
			public Object handle(StandInServer.Exchange ex) {
				OUTAGES.put(ex.param("path"), Integer.valueOf(ex.param("times")));
				return StandInServer.ok(null);
			}
		});
		StandInServer.route("/marketing/notices", new StandInServer.Route() {
			public Object handle(StandInServer.Exchange ex) {
				if (down(ex)) {
					return "";
				}
				List<Object> list = new ArrayList<Object>();
				for (String[] n : NOTICES) {
					if (n[2].isEmpty() || n[2].equals(ex.param("channelId"))) {
						Map<String, Object> m = new LinkedHashMap<String, Object>();
						m.put("id", NOTICES.indexOf(n) + 1);
						m.put("title", n[0]);
						m.put("content", n[1]);
						list.add(m);
					}
				}
				return StandInServer.reply(200, "ok", list);
			}
		});
		StandInServer.route("/marketing/news", new StandInServer.Route() {
			public Object handle(StandInServer.Exchange ex) {
				StringBuilder html = new StringBuilder("<html><body><h3>新闻资讯</h3>");
				for (String[] n : NEWS) {
					html.append("<p><b>").append(n[0]).append("</b> ").append(n[1]).append("</p>");
				}
				ex.contentType = "text/html; charset=utf-8";
				return html.append("</body></html>").toString();
			}
		});
		StandInServer.route("/marketing/games", new StandInServer.Route() {
			public Object handle(StandInServer.Exchange ex) {
				if (down(ex)) {
					return "";
				}
				List<Object> list = new ArrayList<Object>();
				for (String[] g : GAMES) {
					if (!g[0].equals(ex.param("packageName"))) {
						Map<String, Object> m = new LinkedHashMap<String, Object>();
						m.put("name", g[1]);
						m.put("tag", Integer.parseInt(g[2]));
						m.put("desContent", g[3]);
						m.put("iconUrl", BASE + "/icon?pkg=" + g[0]);
						m.put("packageName", g[0]);
						m.put("downloadUrl", BASE + "/download?pkg=" + g[0]);
						list.add(m);
					}
				}
				return StandInServer.reply(200, "ok", list);
			}
		});
		StandInServer.route("/marketing/icon", new StandInServer.Route() {
			public Object handle(StandInServer.Exchange ex) throws Exception {
				BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
				java.awt.Graphics g = img.getGraphics();
				g.setColor(new Color(ex.param("pkg").hashCode() & 0xFFFFFF));
				g.fillRect(0, 0, 64, 64);
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				ImageIO.write(img, "png", out);
				ex.contentType = "image/png";
				return out.toByteArray();
			}
		});
		StandInServer.route("/marketing/forum/login", new StandInServer.Route() {
			public Object handle(StandInServer.Exchange ex) throws Exception {
				String uid = ex.param("uid");
				Accounts.Account a = Accounts.bySession(ex.param("sessionid"));
				if (a == null || !a.uid.equals(uid)) {
					return StandInServer.reply(401, "未登录", null);
				}
				String token = UUID.randomUUID().toString();
				FORUM_SESSIONS.put(token, new String[] { uid, ex.param("nickname") });
				setCookies(ex, "forum_uid=" + uid + "; path=/", "forum_token=" + token + "; path=/");
				return StandInServer.reply(200, "ok", null);
			}
		});
		StandInServer.route("/marketing/forum", new StandInServer.Route() {
			public Object handle(StandInServer.Exchange ex) {
				String[] user = null;
				String cookie = ex.header("Cookie");
				if (cookie != null) {
					for (String c : cookie.split(";\\s*")) {
						if (c.startsWith("forum_token=")) {
							user = FORUM_SESSIONS.get(c.substring("forum_token=".length()));
						}
					}
				}
				ex.contentType = "text/html; charset=utf-8";
				return "<html><body><h3>论坛</h3><p>" + (user == null ? "游客，请登录游戏后查看" : "欢迎，" + user[1] + "（" + user[0] + "）")
						+ "</p></body></html>";
			}
		});
		StandInServer.Route exit = new StandInServer.Route() {
			public Object handle(StandInServer.Exchange ex) {
				ex.contentType = "text/html; charset=utf-8";
				return "<html><body><p>确定要离开游戏吗？</p></body></html>";
			}
		};
		// the exit page: ext_url, and AdShower's own address when ext_url is not set
		StandInServer.route("/marketing/exit", exit);
		StandInServer.route("/closeui", exit);
	}

	/**
	 * Sends the header as "Set-Cookie": com.sun's Headers would write "Set-cookie", and the JVM's
	 * HttpURLConnection (unlike Android's) looks header names up as written.
	 */
	static void setCookies(StandInServer.Exchange ex, String... cookies) throws Exception {
		Field theUnsafe = Unsafe.class.getDeclaredField("theUnsafe");
		theUnsafe.setAccessible(true);
		Unsafe unsafe = (Unsafe) theUnsafe.get(null);
		@SuppressWarnings("unchecked")
		Map<String, List<String>> names = (Map<String, List<String>>) unsafe.getObject(ex.hx.getResponseHeaders(),
				unsafe.objectFieldOffset(Headers.class.getDeclaredField("map")));
		names.put("Set-Cookie", Arrays.asList(cookies));
	}

	/** Counts down an outage set for this path: the request then answers 500. */
	static boolean down(StandInServer.Exchange ex) {
		Integer left = OUTAGES.get(ex.path());
		if (left == null || left.intValue() <= 0) {
			return false;
		}
		OUTAGES.put(ex.path(), left - 1);
		ex.status = 500;
		return true;
	}
}
