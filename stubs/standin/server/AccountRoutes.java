/*
 * Stand-in for the maker's login server (opensdk.example: the paths chosen in WoaDataSource) and
 * player server (player.example: /v1/player/*), on the shared Accounts store.
 */
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class AccountRoutes {

	/** The tickets of phone logins, each with the mobile whose code it was given for. */
	private static final Map<String, String> TICKETS = new ConcurrentHashMap<String, String>();

	static void register() {
		StandInServer.route("/v1/login", ex -> {
			String platform = ex.param("platform_id");
			if ("51001".equals(platform)) {
				// a woa sign-in: the session the woa SDK was given for this uid
				Accounts.Account a = Accounts.bySession(data(ex, "session"));
				if (a == null || !a.uid.equals(data(ex, "uid"))) {
					return StandInServer.reply(-10242001, "登录已失效，请重新登录", null);
				}
				return StandInServer.ok(login(a, a.name));
			}
			if ("51004".equals(platform) || "51005".equals(platform)) {
				// 茶苑/边锋 name and password; the password comes RSA-encrypted under the maker's key,
				// whose private half is not had here, so only its form is checked
				String uname = data(ex, "uname");
				byte[] pwd;
				try {
					JsonObject ext = ex.json.getAsJsonObject("data").getAsJsonObject("ext");
					pwd = Base64.getDecoder().decode(URLDecoder.decode(ext.get("pwd").getAsString(), "UTF-8"));
				} catch (Exception e) {
					pwd = new byte[0];
				}
				if (uname == null || uname.isEmpty() || pwd.length != 128) {
					return StandInServer.reply(-10242002, "用户名或密码错误", null);
				}
				return StandInServer.ok(login(Accounts.external(ex.param("platform_name"), uname), uname));
			}
			if ("51003".equals(platform)) {
				return QqWxRoutes.qqLogin(ex);
			}
			return StandInServer.reply(-10242003, "不支持的登录平台：" + platform, null);
		});
		StandInServer.route("/v1/woa/quickRegist", ex -> {
			Accounts.Account a = Accounts.createGuest();
			Map<String, Object> m = new LinkedHashMap<String, Object>();
			m.put("ptId", a.uid);
			m.put("sndaId", a.uid);
			m.put("bfAccount", a.name);
			m.put("password", a.password);
			return StandInServer.ok(m);
		});
		StandInServer.route("/v1/woa/regist", ex -> {
			Accounts.Account a = Accounts.bySession(data(ex, "session"));
			if (a == null) {
				return StandInServer.reply(-10242001, "登录已失效，请重新登录", null);
			}
			Map<String, Object> m = new LinkedHashMap<String, Object>();
			m.put("uid", a.uid);
			m.put("session", Accounts.newSession(a));
			m.put("uname", a.name);
			return StandInServer.ok(m);
		});
		StandInServer.route("/v1/woa/sendCode", ex -> {
			String mobile = data(ex, "mobile");
			String account = data(ex, "loginAccount");
			if (account != null && !account.isEmpty()) {
				Accounts.Account a = Accounts.find(account);
				if (a == null || a.mobile == null) {
					return StandInServer.reply(-10519005, "该账号尚未绑定手机号", null);
				}
				mobile = a.mobile;
			}
			return StandInServer.ok(PassportRoutes.data("smsSessionKey", Accounts.sendCode(mobile)));
		});
		StandInServer.route("/v1/woa/mobileLogin", ex -> {
			String mobile = data(ex, "mobile");
			if (mobile == null || !mobile.equals(Accounts.mobileOf(data(ex, "smsSessionKey")))
					|| !Accounts.checkCode(mobile, data(ex, "vcode"))) {
				return StandInServer.reply(-10242504, "验证码错误", null);
			}
			List<String> uids = new ArrayList<String>();
			List<String> names = new ArrayList<String>();
			for (Accounts.Account a : Accounts.byMobile(mobile)) {
				uids.add(a.uid);
				names.add(a.name);
			}
			if (names.isEmpty()) {
				return StandInServer.reply(-10242505, "没有找到手机关联的账号", null);
			}
			String ticket = UUID.randomUUID().toString();
			TICKETS.put(ticket, mobile);
			Map<String, Object> m = new LinkedHashMap<String, Object>();
			m.put("ticket", ticket);
			m.put("bindSndaId", uids);
			m.put("bindPtId", uids);
			m.put("bindDisplayAccount", names);
			return StandInServer.ok(m);
		});
		StandInServer.route("/v1/woa/loginToMobile", ex -> {
			String mobile = TICKETS.get(String.valueOf(data(ex, "ticket")));
			Accounts.Account a = Accounts.find(data(ex, "username"));
			if (mobile == null || a == null || !mobile.equals(a.mobile)) {
				return StandInServer.reply(-10242506, "登录凭证无效", null);
			}
			return StandInServer.ok(login(a, a.name));
		});

		StandInServer.route("/v1/player/sendSms", ex -> StandInServer.ok(PassportRoutes.data("smsSessionKey", Accounts.sendCode(ex.param("mobilePhone")))));
		StandInServer.route("/v1/player/checkMobile", ex -> {
			if (MarketingRoutes.down(ex)) {
				return "";
			}
			Accounts.Account a = player(ex);
			if (a == null) {
				return StandInServer.reply(-10408701, "玩家不存在", null);
			}
			Map<String, Object> m = new LinkedHashMap<String, Object>();
			m.put("status", a.mobile != null ? "-1" : "0");
			m.put("mobile", a.mobile);
			return StandInServer.ok(m);
		});
		StandInServer.route("/v1/player/saveMobile", ex -> {
			Accounts.Account a = player(ex);
			String mobile = ex.param("mobilePhone");
			boolean keyOk = !"1".equals(ex.param("type")) || (mobile != null && mobile.equals(Accounts.mobileOf(ex.param("smsSessionKey"))));
			if (a == null || !keyOk || !Accounts.checkCode(mobile, ex.param("num"))) {
				return StandInServer.reply(-10408702, "验证码不正确", null);
			}
			a.mobile = mobile;
			return StandInServer.ok(new LinkedHashMap<String, Object>());
		});
		StandInServer.route("/v1/player/getRealName", ex -> {
			Accounts.Account a = Accounts.find(ex.param("numid"));
			if (a == null) {
				return StandInServer.reply(-10408701, "玩家不存在", null);
			}
			Map<String, Object> m = new LinkedHashMap<String, Object>();
			m.put("status", a.realName == null ? "0" : adult(a.idCard) ? "2" : "1");
			return StandInServer.ok(m);
		});
		StandInServer.route("/v1/player/setRealName", ex -> {
			Accounts.Account a = Accounts.find(ex.param("numid"));
			String name = ex.param("name");
			String id = ex.param("identity_number");
			if (a == null) {
				return StandInServer.reply(-10408701, "玩家不存在", null);
			}
			if (name == null || name.isEmpty() || id == null || !id.matches("\\d{15}|\\d{17}[\\dXx]")) {
				return StandInServer.reply(-10408721, "身份信息有误", null);
			}
			a.realName = name;
			a.idCard = id;
			return StandInServer.ok(new LinkedHashMap<String, Object>());
		});
	}

	/** Whether the holder of the ID card number is 18 by today, from the birth date it holds. */
	private static boolean adult(String idCard) {
		String birth = idCard.length() == 15 ? "19" + idCard.substring(6, 12) : idCard.substring(6, 14);
		return !LocalDate.parse(birth, DateTimeFormatter.BASIC_ISO_DATE).plusYears(18).isAfter(LocalDate.now());
	}

	/** The player a /v1/player call names: by sndaId for the woa form (type 1), else by platform_uid. */
	private static Accounts.Account player(StandInServer.Exchange ex) {
		return Accounts.find("1".equals(ex.param("type")) ? ex.param("sndaId") : ex.param("platform_uid"));
	}

	static String data(StandInServer.Exchange ex, String key) {
		JsonElement e = ex.json == null || !ex.json.has("data") ? null : ex.json.getAsJsonObject("data").get(key);
		return e == null || e.isJsonNull() ? null : e.getAsString();
	}

	/** The login answer: a new session of the account, shown under the given name, with an avatar. */
	static Map<String, Object> login(Accounts.Account a, String username) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("uid", a.uid);
		m.put("pid", a.uid);
		m.put("gid", a.uid);
		m.put("session", Accounts.newSession(a));
		m.put("username", username);
		m.put("headimgurl", MarketingRoutes.BASE + "/icon?pkg=" + a.uid);
		return m;
	}
}
