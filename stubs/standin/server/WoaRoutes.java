/*
 * Stand-in for the woa account server the com.renvanex.woa.api tasks call, under hps.example/woa/:
 * device GUIDs (each used once), login by one-time ticket, registers by name and by SMS code, bind,
 * change and reset password, real info. Answers in Passport's form (PassportRoutes) on the shared Accounts.
 */
package standin.server;

import static standin.server.PassportRoutes.BAD_CODE;
import static standin.server.PassportRoutes.BAD_PASSWORD;
import static standin.server.PassportRoutes.NAME_TAKEN;
import static standin.server.PassportRoutes.NO_ACCOUNT;
import static standin.server.PassportRoutes.data;
import static standin.server.PassportRoutes.fail;
import static standin.server.PassportRoutes.ok;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import standin.server.Accounts.Account;

public class WoaRoutes {

	static final int BAD_GUID = -10220001;
	static final int BAD_TICKET = -10220002;
	static final int NOT_LOGGED_IN = -10220003;

	static final Set<String> GUIDS = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());
	static final Set<String> TICKETS = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());
	/** Registers by SMS waiting for their code: SMS session key (the uuid) to {mobile, password}. */
	static final Map<String, String[]> PENDING = new ConcurrentHashMap<String, String[]>();

	static void register() {
		StandInServer.route("/woa/guid", ex -> ok(data("guid", issue(GUIDS))));
		StandInServer.route("/woa/login/ticket", ex -> ok(data("ticket", issue(TICKETS))));
		StandInServer.route("/woa/login", ex -> {
			if (!TICKETS.remove(String.valueOf(ex.param("ticket")))) {
				return fail(BAD_TICKET, "登录票据无效");
			}
			Account a = Accounts.login(ex.param("username"), ex.param("password"));
			if (a == null) {
				return ok(data("failCode", BAD_PASSWORD, "failReason", "帐号或密码错误"));
			}
			return ok(data("sessionId", Accounts.newSession(a), "sndaId", a.uid, "ext", a.name));
		});
		StandInServer.route("/woa/sendCode", ex -> {
			String mobile = ex.param("mobile");
			if (mobile == null || !mobile.matches("^1\\d{10}$")) {
				return fail(BAD_CODE, "手机号码格式不正确");
			}
			if (Accounts.find(mobile) != null) {
				return fail(NAME_TAKEN, "该手机号已注册");
			}
			String uuid = Accounts.sendCode(mobile);
			PENDING.put(uuid, new String[] { mobile, ex.param("password") });
			return ok(data("uuid", uuid));
		});
		StandInServer.route("/woa/register", ex -> {
			if (!GUIDS.remove(String.valueOf(ex.param("guid")))) {
				return fail(BAD_GUID, "设备标识无效");
			}
			Account a = Accounts.create(ex.param("username"), ex.param("password"));
			return a == null ? fail(NAME_TAKEN, "帐号已存在") : ok(data("sndaId", a.uid));
		});
		StandInServer.route("/woa/registerBySms", ex -> {
			if (!GUIDS.remove(String.valueOf(ex.param("guid")))) {
				return fail(BAD_GUID, "设备标识无效");
			}
			String uuid = String.valueOf(ex.param("uuid"));
			String[] pending = PENDING.get(uuid);
			if (pending == null || !Accounts.checkCode(pending[0], ex.param("code")) || !Accounts.checkSession(pending[0], uuid)) {
				return fail(BAD_CODE, "验证码错误或已失效");
			}
			Account a = Accounts.create(pending[0], pending[1]);
			if (a == null) {
				return fail(NAME_TAKEN, "该手机号已注册");
			}
			PENDING.remove(uuid);
			a.mobile = pending[0];
			return ok(data("token", Accounts.newSession(a), "sndaId", a.uid));
		});
		StandInServer.route("/woa/bindAccount", ex -> {
			Account a = Accounts.bySession(ex.param("sessionId"));
			if (a == null) {
				return fail(NOT_LOGGED_IN, "请先登录");
			}
			if (!Accounts.rename(a, ex.param("username"))) {
				return fail(NAME_TAKEN, "帐号已存在");
			}
			a.password = ex.param("password");
			return ok(data());
		});
		StandInServer.route("/woa/changePassword", ex -> {
			Account a = Accounts.bySession(ex.param("sessionId"));
			if (a == null || a != Accounts.find(ex.param("username"))) {
				return fail(NOT_LOGGED_IN, "请先登录");
			}
			a.password = ex.param("password");
			return ok(data());
		});
		StandInServer.route("/woa/resetPassword", ex -> {
			Account a = Accounts.find(ex.param("username"));
			if (a == null) {
				return fail(NO_ACCOUNT, "帐号不存在");
			}
			if (a.mobile == null || !Accounts.checkSession(a.mobile, ex.param("smsSessionKey"))) {
				return fail(BAD_CODE, "验证码错误或已失效");
			}
			a.password = ex.param("password");
			return ok(data());
		});
		StandInServer.route("/woa/setRealInfo", ex -> {
			Account a = Accounts.bySession(ex.param("sessionId"));
			if (a == null || a != Accounts.find(ex.param("username"))) {
				return fail(NOT_LOGGED_IN, "请先登录");
			}
			String[] info = String.valueOf(ex.param("realInfo")).split("\\|");
			return PassportRoutes.setRealName(a, info[0], info.length > 1 ? info[1] : null);
		});
	}

	static String issue(Set<String> set) {
		String id = Accounts.token();
		set.add(id);
		return id;
	}
}
