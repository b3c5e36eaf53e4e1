/*
 * Stand-in for the Passport servers the com.renvanex.passport actions call (passport/action/NetworkClient):
 * hps.example (SMS codes, binding, passwords, login by phone or e-mail), reguser.example (registers,
 * account existence, image captcha) and the real-name paths under opensdk.example/index.php/v1/ext/Woa/.
 * Answers in Passport's form: {return_code (0 = ok), return_message, data}; the existence paths
 * {status, message, existing, recommendNames}. Works on the shared Accounts.
 */
package standin.server;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import standin.server.Accounts.Account;

public class PassportRoutes {

	static final int NO_ACCOUNT = -10210001;
	static final int BAD_PASSWORD = -10210002;
	static final int BAD_CODE = -10210003;
	static final int NAME_TAKEN = -10210004;
	static final int NEED_CAPTCHA = -10210005;
	static final int BAD_CAPTCHA = -10210006;
	static final int NO_REAL_NAME = -10210007;
	static final int NO_MOBILE = -10519005;
	static final int BAD_ID = -10408721;

	/** More registers by name than this in a minute, and the next one needs an image captcha. */
	static final int REGISTERS_WITHOUT_CAPTCHA = 5;

	static final SecureRandom RANDOM = new SecureRandom();
	static final Map<String, String> CAPTCHAS = new ConcurrentHashMap<String, String>();
	static final LinkedList<Long> REGISTERS = new LinkedList<Long>();
	/** uids whose mobile, or e-mail, may log in. */
	static final Set<String> LOGIN_BY_MOBILE = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());
	static final Set<String> LOGIN_BY_EMAIL = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());

	static void register() {
		StandInServer.route("/msc/info/sendCode", ex -> {
			String account = ex.param("mobile");
			String mobile = mobileOf(account);
			if (mobile == null) {
				return Accounts.find(account) == null ? fail(NO_ACCOUNT, "帐号不存在") : fail(NO_MOBILE, "帐号未绑定手机");
			}
			return ok(data("smsSessionKey", Accounts.sendCode(mobile)));
		});
		StandInServer.route("/msc/info/validCode", ex -> {
			String account = ex.param("mobile");
			String mobile = mobileOf(account);
			if (mobile == null || !Accounts.checkCode(mobile, ex.param("code"))
					|| !Accounts.checkSession(mobile, ex.param("smsSessionKey"))) {
				return fail(BAD_CODE, "验证码错误或已失效");
			}
			return ok(data("mobile", account));
		});
		StandInServer.route("/msc/info/querySndaIdByPhone", ex -> {
			String mobile = ex.param("mobile");
			if (!Accounts.checkSession(mobile, ex.param("smsSessionKey"))) {
				return fail(BAD_CODE, "验证码错误或已失效");
			}
			List<String> names = new ArrayList<String>();
			for (Account a : Accounts.byMobile(mobile)) {
				names.add(a.name);
			}
			return ok(data("bfAccount", names));
		});
		StandInServer.route("/msc/info/bindPhoneNew", ex -> {
			Account a = Accounts.find(ex.param("sndaId"));
			if (a == null) {
				return fail(NO_ACCOUNT, "帐号不存在");
			}
			if (!Accounts.checkSession(ex.param("mobile"), ex.param("smsSessionKey"))) {
				return fail(BAD_CODE, "验证码错误或已失效");
			}
			a.mobile = ex.param("mobile");
			return ok(data());
		});
		StandInServer.route("/msc/info/bindEmailNew", ex -> {
			Account a = Accounts.find(ex.param("sndaId"));
			if (a == null) {
				return fail(NO_ACCOUNT, "帐号不存在");
			}
			a.email = ex.param("email");
			return ok(data());
		});
		StandInServer.route("/msc/user/newModifyPwd", ex -> {
			Account a = Accounts.login(ex.param("username"), ex.param("oldPwd"));
			if (a == null) {
				return fail(BAD_PASSWORD, "帐号或密码错误");
			}
			a.password = ex.param("newPwd");
			return ok(data());
		});
		StandInServer.route("/authen/realInfoPhone/query", ex -> {
			Account a = Accounts.find(ex.param("username"));
			return a == null ? fail(NO_ACCOUNT, "帐号不存在") : ok(data("mobile", a.mobile));
		});
		StandInServer.route("/authen/realInfoEmail/query", ex -> {
			Account a = Accounts.find(ex.param("username"));
			return a == null ? fail(NO_ACCOUNT, "帐号不存在") : ok(data("email", a.email));
		});
		StandInServer.route("/msc/user/querybindLoginPhoneStatus", ex -> {
			Account a = Accounts.find(ex.param("username"));
			return a == null ? fail(NO_ACCOUNT, "帐号不存在")
					: ok(data("status", a.mobile != null && LOGIN_BY_MOBILE.contains(a.uid), "mobile", a.mobile));
		});
		StandInServer.route("/msc/user/querybindLoginEmailStatus", ex -> {
			Account a = Accounts.find(ex.param("username"));
			return a == null ? fail(NO_ACCOUNT, "帐号不存在")
					: ok(data("status", a.email != null && LOGIN_BY_EMAIL.contains(a.uid), "email", a.email));
		});
		StandInServer.route("/msc/user/bindLoginPhone", ex -> {
			Account a = Accounts.find(ex.param("sndaId"));
			if (a == null || !a.password.equals(ex.param("password"))) {
				return fail(BAD_PASSWORD, "帐号或密码错误");
			}
			if (!Accounts.checkSession(ex.param("mobile"), ex.param("smsSessionKey"))) {
				return fail(BAD_CODE, "验证码错误或已失效");
			}
			a.mobile = ex.param("mobile");
			LOGIN_BY_MOBILE.add(a.uid);
			return ok(data());
		});
		StandInServer.route("/msc/user/bindLoginEmail", ex -> {
			Account a = Accounts.find(ex.param("sndaId"));
			if (a == null || !a.password.equals(ex.param("password"))) {
				return fail(BAD_PASSWORD, "帐号或密码错误");
			}
			a.email = ex.param("email");
			LOGIN_BY_EMAIL.add(a.uid);
			return ok(data());
		});

		for (String kind : new String[] { "username", "mobile", "email" }) {
			StandInServer.route("/user/existence/" + kind, ex -> {
				String name = ex.param("username");
				boolean existing = Accounts.find(name) != null;
				Map<String, Object> m = new LinkedHashMap<String, Object>();
				m.put("status", 0);
				m.put("message", "");
				m.put("existing", existing);
				if (existing && kind.equals("username")) {
					m.put("recommendNames", recommend(name));
				}
				return m;
			});
		}
		StandInServer.route("/user/validate-code.json", ex -> {
			String key = Long.toHexString(RANDOM.nextLong() & Long.MAX_VALUE);
			CAPTCHAS.put(key, String.valueOf(1000 + RANDOM.nextInt(9000)));
			return ok(data("url", "http://reguser.example/user/validate-code.png?key=" + key, "needed", captchaNeeded(),
					"key", key));
		});
		// The stand-in's captcha "image" is its text.
		StandInServer.route("/user/validate-code.png", ex -> {
			ex.contentType = "text/plain; charset=utf-8";
			String answer = CAPTCHAS.get(String.valueOf(ex.param("key")));
			if (answer == null) {
				ex.status = 404;
				return "";
			}
			return answer;
		});
		StandInServer.route("/user/register/quick.json", ex -> {
			Account a = Accounts.createGuest();
			return ok(data("sndaId", a.uid, "username", a.name, "password", a.password));
		});
		StandInServer.route("/user/register/username.json", ex -> {
			String key = ex.param("captchaKey");
			if (key != null) {
				String answer = CAPTCHAS.remove(key);
				if (answer == null || !answer.equals(ex.param("validateCode"))) {
					return fail(BAD_CAPTCHA, "图片验证码错误");
				}
			} else if (captchaNeeded()) {
				return fail(NEED_CAPTCHA, "请输入图片验证码");
			}
			Account a = Accounts.create(ex.param("username"), ex.param("password"));
			if (a == null) {
				return fail(NAME_TAKEN, "帐号已存在");
			}
			registered();
			return ok(data("sndaId", a.uid));
		});

		StandInServer.route("/index.php/v1/ext/Woa/queryRealNameInfo", ex -> {
			Account a = Accounts.find(ex.param("username"));
			if (a == null) {
				return fail(NO_ACCOUNT, "帐号不存在");
			}
			return a.realName == null ? fail(NO_REAL_NAME, "未进行实名认证") : ok(data("realName", a.realName, "idCard", a.idCard));
		});
		StandInServer.route("/index.php/v1/ext/Woa/setRealNameInfo", ex -> {
			Account a = Accounts.find(ex.param("username"));
			if (a == null) {
				return fail(NO_ACCOUNT, "帐号不存在");
			}
			return setRealName(a, ex.param("realName"), ex.param("idCard"));
		});
	}

	/** The mobile itself, or the mobile bound to the account it names. */
	static String mobileOf(String account) {
		if (account != null && account.matches("^1\\d{10}$")) {
			return account;
		}
		Account a = Accounts.find(account);
		return a == null ? null : a.mobile;
	}

	static Map<String, Object> setRealName(Account a, String realName, String idCard) {
		if (realName == null || realName.trim().isEmpty() || idCard == null || !idCard.matches("^\\d{17}[\\dXx]$")) {
			return fail(BAD_ID, "身份信息有误");
		}
		a.realName = realName;
		a.idCard = idCard;
		return ok(data());
	}

	static String recommend(String name) {
		List<String> names = new ArrayList<String>();
		for (int i = 1; names.size() < 3; i++) {
			if (Accounts.find(name + i) == null) {
				names.add(name + i);
			}
		}
		return String.join(",", names);
	}

	static boolean captchaNeeded() {
		synchronized (REGISTERS) {
			long minuteAgo = System.currentTimeMillis() - 60000;
			while (!REGISTERS.isEmpty() && REGISTERS.getFirst() < minuteAgo) {
				REGISTERS.removeFirst();
			}
			return REGISTERS.size() >= REGISTERS_WITHOUT_CAPTCHA;
		}
	}

	static void registered() {
		synchronized (REGISTERS) {
			REGISTERS.add(System.currentTimeMillis());
		}
	}

	static Map<String, Object> data(Object... pairs) {
		Map<String, Object> m = new HashMap<String, Object>();
		for (int i = 0; i < pairs.length; i += 2) {
			m.put((String) pairs[i], pairs[i + 1]);
		}
		return m;
	}

	static Map<String, Object> ok(Map<String, Object> data) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("return_code", 0);
		m.put("return_message", "");
		m.put("data", data);
		return m;
	}

	static Map<String, Object> fail(int code, String message) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("return_code", code);
		m.put("return_message", message);
		return m;
	}
}
