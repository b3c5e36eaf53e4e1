/*
 * Stand-in for the maker's account store behind its servers (passport, woa, opensdk, player and user
 * centre): the accounts, their sessions and the SMS codes "sent" to mobiles, in memory. Every area's
 * routes read and write these same accounts.
 */
package standin.server;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Accounts {

	public static class Account {
		/** The numeric account id (sndaId, uid). */
		public final String uid;
		/** Changed through rename. */
		public volatile String name;
		public volatile String password;
		public volatile String mobile;
		public volatile String email;
		public volatile String realName;
		public volatile String idCard;

		Account(String uid, String name, String password) {
			this.uid = uid;
			this.name = name;
			this.password = password;
		}
	}

	/** An SMS code sent to a mobile, under the session key handed back to the sender. */
	static class Sms {
		final String key;
		final String code;
		boolean checked;

		Sms(String key, String code) {
			this.key = key;
			this.code = code;
		}
	}

	private static final SecureRandom RANDOM = new SecureRandom();
	private static final Map<String, Account> BY_UID = new LinkedHashMap<String, Account>();
	private static final Map<String, Account> SESSIONS = new HashMap<String, Account>();
	private static final Map<String, Sms> SMS = new HashMap<String, Sms>();
	private static long nextUid = 100000001L;

	/** A new account, or null when the name is taken. */
	public static synchronized Account create(String name, String password) {
		if (name == null || name.isEmpty() || find(name) != null) {
			return null;
		}
		Account a = new Account(String.valueOf(nextUid++), name, password);
		BY_UID.put(a.uid, a);
		return a;
	}

	/** A new guest account with a made-up name and password. */
	public static synchronized Account createGuest() {
		return create("G" + nextUid, token().substring(0, 8));
	}

	/** The account of a sign-in elsewhere (QQ, WeChat): made on its first use. */
	public static synchronized Account external(String platform, String platformUid) {
		Account a = find(platform + "_" + platformUid);
		return a != null ? a : create(platform + "_" + platformUid, token());
	}

	/** Gives the account a new name; false when another account has it. */
	public static synchronized boolean rename(Account a, String name) {
		Account other = find(name);
		if (name == null || name.isEmpty() || other != null && other != a) {
			return false;
		}
		a.name = name;
		return true;
	}

	/** By uid, name or e-mail; else the first account bound to that mobile. */
	public static synchronized Account find(String key) {
		if (key == null) {
			return null;
		}
		Account a = BY_UID.get(key);
		if (a != null) {
			return a;
		}
		for (Account each : BY_UID.values()) {
			if (key.equals(each.name) || key.equals(each.email)) {
				return each;
			}
		}
		List<Account> bound = byMobile(key);
		return bound.isEmpty() ? null : bound.get(0);
	}

	/** The account when the password is its own, else null. */
	public static synchronized Account login(String key, String password) {
		Account a = find(key);
		return a != null && a.password.equals(password) ? a : null;
	}

	public static synchronized List<Account> byMobile(String mobile) {
		List<Account> list = new ArrayList<Account>();
		for (Account each : BY_UID.values()) {
			if (mobile != null && mobile.equals(each.mobile)) {
				list.add(each);
			}
		}
		return list;
	}

	/** A new session (token, ticket) of the account. */
	public static synchronized String newSession(Account a) {
		String session = token();
		SESSIONS.put(session, a);
		return session;
	}

	public static synchronized Account bySession(String session) {
		return session == null ? null : SESSIONS.get(session);
	}

	/** Sends a new code to the mobile; returns its session key. The mobile's earlier code is void. */
	public static synchronized String sendCode(String mobile) {
		Sms sms = new Sms(token(), String.valueOf(100000 + RANDOM.nextInt(900000)));
		SMS.put(mobile, sms);
		return sms.key;
	}

	/** Whether the code is the last one sent to the mobile; if so its session key counts as checked. */
	public static synchronized boolean checkCode(String mobile, String code) {
		Sms sms = SMS.get(mobile);
		if (sms == null || !sms.code.equals(code)) {
			return false;
		}
		sms.checked = true;
		return true;
	}

	/** Whether the key is the mobile's last session key and its code has been checked. */
	public static synchronized boolean checkSession(String mobile, String sessionKey) {
		Sms sms = SMS.get(mobile);
		return sms != null && sms.checked && sms.key.equals(sessionKey);
	}

	/** The mobile whose last code went out under this session key, or null. */
	public static synchronized String mobileOf(String sessionKey) {
		for (Map.Entry<String, Sms> e : SMS.entrySet()) {
			if (e.getValue().key.equals(sessionKey)) {
				return e.getKey();
			}
		}
		return null;
	}

	/** What the phone shows: the last code sent to the mobile, or null. */
	public static synchronized String lastCode(String mobile) {
		Sms sms = SMS.get(mobile);
		return sms == null ? null : sms.code;
	}

	/** The phone's inbox for tests and the start: GET /standin/sms?mobile=... answers the last code. */
	static void register() {
		StandInServer.route("/standin/sms", ex -> {
			String code = lastCode(ex.param("mobile"));
			if (code == null) {
				ex.status = 404;
				return "";
			}
			return code;
		});
	}

	static String token() {
		return Long.toHexString(RANDOM.nextLong() & Long.MAX_VALUE) + Long.toHexString(System.nanoTime());
	}
}
