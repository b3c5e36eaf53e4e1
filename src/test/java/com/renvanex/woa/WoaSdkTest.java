/*
 * Exercises WoaSdk's static calls and a WoaEntry instance through Calls, reading each callback's
 * arguments by position. WoaSdk and Passport are both initialised before each test because the
 * flows mix them: Passport requests and validates the SMS code whose session key
 * WoaSdk.resetPassword uses, and Passport reads back the real name WoaEntry sets. Login and
 * SMS-register results carry the session id at index 1, which the tests compare with
 * WoaSdk.getTokenInfo() to show that the call stored the token.
 */
package com.renvanex.woa;

import static com.renvanex.passport.Calls.mobile;
import static com.renvanex.passport.Calls.name;
import static com.renvanex.passport.Calls.smsCode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.renvanex.passport.Calls;
import com.renvanex.passport.OnQueryRealNameListener;
import com.renvanex.passport.Passport;
import com.renvanex.woa.account.WoaEntry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The woa account SDK through WoaSdk and WoaEntry against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class WoaSdkTest {

	Context app;
	/**
	 * One recorder for all listener proxies; each callback must be read before the next call is
	 * awaited.
	 */
	Calls calls = new Calls();

	@Before
	public void init() {
		app = RuntimeEnvironment.getApplication();
		WoaSdk.init(app);
		Passport.init(app);
	}

	@Test
	public void registerThenLogIn() throws Exception {
		String name = name("w");
		WoaSdk.checkAccountExist(app, name, calls.as(OnCheckAccountExistListener.class));
		// The name is built fresh from the clock, so it does not exist yet.
		assertEquals(false, calls.success()[1]);
		WoaSdk.register(app, name, "pw1234", calls.as(OnRegisterListener.class));
		String sndaId = (String) calls.success()[1];
		// a second register needs a new device GUID: the first one is spent
		WoaSdk.register(app, name("w"), "pw1234", calls.as(OnRegisterListener.class));
		calls.success();
		WoaSdk.register(app, name, "other", calls.as(OnRegisterListener.class));
		// A second register of the same name fails with -10210004 even with another password.
		assertEquals(-10210004, calls.failure());
		WoaSdk.checkAccountExist(app, name, calls.as(OnCheckAccountExistListener.class));
		assertEquals(true, calls.success()[1]);

		WoaSdk.login(app, name, "wrong", calls.as(OnLoginListener.class));
		assertEquals(-10210002, calls.failure());
		WoaSdk.login(app, name, "pw1234", calls.as(OnLoginListener.class));
		Object[] login = calls.success();
		// Login returns the session at index 1 and the id from register at index 2.
		assertEquals(sndaId, login[2]);
		assertEquals(login[1], WoaSdk.getTokenInfo().getSessionId());
	}

	@Test
	public void registerBySmsSetsTheToken() throws Exception {
		String phone = mobile();
		WoaSdk.getSmsCaptcha(app, phone, "pw1234", calls.as(OnGetSmsCaptchaListener.class));
		// The password is given with the captcha request, and index 1 of the result is the id that
		// finishes registration.
		String uuid = (String) calls.success()[1];
		WoaSdk.registerBySmsCaptcha(app, uuid, "x" + smsCode(phone), calls.as(OnRegisterBySmsListener.class));
		// A wrong code fails with -10210003, and the same id still works for the retry below.
		assertEquals(-10210003, calls.failure());
		WoaSdk.registerBySmsCaptcha(app, uuid, smsCode(phone), calls.as(OnRegisterBySmsListener.class));
		assertEquals(calls.success()[1], WoaSdk.getTokenInfo().getSessionId());
		// Logging in by phone with the password from the captcha request shows the account was
		// made under that number.
		WoaSdk.login(app, phone, "pw1234", calls.as(OnLoginListener.class));
		calls.success();
	}

	@Test
	public void resetPasswordWithTheSmsSession() throws Exception {
		String phone = mobile();
		WoaSdk.getSmsCaptcha(app, phone, "pw1234", calls.as(OnGetSmsCaptchaListener.class));
		WoaSdk.registerBySmsCaptcha(app, (String) calls.success()[1], smsCode(phone), calls.as(OnRegisterBySmsListener.class));
		calls.success();

		Passport.getSmsCaptcha(app, calls.as(com.renvanex.passport.OnGetSmsCaptchaListener.class), phone);
		String sessionKey = (String) calls.success()[1];
		// Before the code is validated, the session key is refused with -10210003.
		WoaSdk.resetPassword(app, phone, sessionKey, "new5678", calls.as(OnResetPasswordListener.class));
		assertEquals(-10210003, calls.failure());
		Passport.validateSmsCaptch(app, calls.as(com.renvanex.passport.OnValidateSmsCaptchListener.class), phone, smsCode(phone));
		calls.success();
		// After Passport validates the code, the same session key is accepted.
		WoaSdk.resetPassword(app, phone, sessionKey, "new5678", calls.as(OnResetPasswordListener.class));
		calls.success();
		WoaSdk.login(app, phone, "new5678", calls.as(OnLoginListener.class));
		calls.success();
	}

	@Test
	public void bindChangePasswordRealInfoAndAutoLogin() throws Exception {
		WoaEntry entry = new WoaEntry();
		entry.init(app);
		Passport.register(app, calls.as(com.renvanex.passport.OnRegisterListener.class));
		Object[] guest = calls.success();
		entry.login(app, (String) guest[2], (String) guest[3], calls.as(OnLoginListener.class));
		// The guest's session is kept for setRealInfo below.
		String session = (String) calls.success()[1];

		String name = name("b");
		entry.bindAccount(app, name, "bind123", calls.as(OnBindListener.class));
		calls.success();
		entry.changePassword(app, name, "chg123", calls.as(OnChangePasswordListener.class));
		calls.success();
		// Name and ID number travel as one string joined by '|'.
		entry.setRealInfo(app, session, name, "张三|11010119900307777X", calls.as(OnSetRealInfoListener.class));
		calls.success();
		Passport.queryRealNameStaus(app, calls.as(OnQueryRealNameListener.class), name);
		assertEquals("张三", calls.success()[1]);

		// The new name with the changed password must log in.
		entry.login(app, name, "chg123", calls.as(OnLoginListener.class));
		calls.success();
		assertTrue(entry.autoLogin(app, calls.as(OnLoginListener.class)));
		// autoLogin returns true and reports the guest's id, so bindAccount named the guest
		// account rather than creating a new one.
		assertEquals(guest[1], calls.success()[2]);
	}
}
