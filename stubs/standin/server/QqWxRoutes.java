/*
 * Stand-in for the maker's login server on QQ and WeChat sign-ins (opensdk.example): QQ's platform 51003
 * of /v1/login, and /v1/login/weixin, which trades WeChat's code or an earlier refresh token for the
 * account of that QQ or WeChat user. Tencent's servers are not had: an open id and access token are taken
 * as QQ gave them, and a WeChat code names its openid (see the stand-in StandInWXApp), good once.
 */
package standin.server;

import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class QqWxRoutes {

	private static final Set<String> USED_CODES = ConcurrentHashMap.newKeySet();
	/** The account uid of each refresh token given. */
	private static final Map<String, String> REFRESH_TOKENS = new ConcurrentHashMap<String, String>();

	static void register() {
		StandInServer.route("/v1/login/weixin", ex -> {
			String code = AccountRoutes.data(ex, "session");
			Accounts.Account a;
			String refreshToken;
			if (code == null || code.isEmpty()) {
				refreshToken = AccountRoutes.data(ex, "refresh_token");
				a = refreshToken == null ? null : Accounts.find(REFRESH_TOKENS.get(refreshToken));
				if (a == null) {
					return StandInServer.reply(-10242008, "微信授权已过期，请重新授权", null);
				}
			} else {
				if (code.indexOf('.') < 1 || !USED_CODES.add(code)) {
					return StandInServer.reply(-10242007, "微信授权码无效", null);
				}
				a = Accounts.external("weixin", code.substring(0, code.indexOf('.')));
				refreshToken = UUID.randomUUID().toString();
				REFRESH_TOKENS.put(refreshToken, a.uid);
			}
			Map<String, Object> m = AccountRoutes.login(a, a.name);
			m.put("refresh_token", refreshToken);
			return StandInServer.ok(m);
		});
	}

	/** A QQ sign-in: the user's name in QQ, or the account's when QQ's profile was not had. */
	static Object qqLogin(StandInServer.Exchange ex) {
		String openId = AccountRoutes.data(ex, "session");
		String uname = AccountRoutes.data(ex, "uname");
		if (openId == null || openId.isEmpty() || AccountRoutes.data(ex, "access_token") == null) {
			return StandInServer.reply(-10242006, "QQ登录验证失败", null);
		}
		Accounts.Account a = Accounts.external(ex.param("platform_name"), openId);
		return StandInServer.ok(AccountRoutes.login(a, uname == null || uname.isEmpty() ? a.name : uname));
	}
}
