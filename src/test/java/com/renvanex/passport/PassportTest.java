/*
 * Drives the public Passport calls through one Calls recorder, one test per purpose, and checks
 * the callback each call receives. Every call gets a fresh proxy of its listener interface, and
 * the test then takes the next recorded callback with success(), failure() or next(), so calls and
 * awaits must alternate or an assertion reads the wrong callback. Accounts come from quickRegister
 * and are read by position: index 1 is the id passed to bind calls, 2 the account name and 3 its
 * password. smsCode reads the code the server last sent to a mobile, and mobile() and name() build
 * numbers and names from the clock so repeated runs don't reuse an account.
 */
package com.renvanex.passport;

import static com.renvanex.passport.Calls.mobile;
import static com.renvanex.passport.Calls.name;
import static com.renvanex.passport.Calls.smsCode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.net.URL;
import java.util.Arrays;
import java.util.Scanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Every public Passport call against the stand-in server, grouped by purpose. */
@RunWith(RobolectricTestRunner.class)
public class PassportTest {

	Context app;
	/**
	 * One queue serves every proxy made by as(), so a callback left unread would be taken by the
	 * next await.
	 */
	Calls calls = new Calls();

	@Before
	public void init() {
		app = RuntimeEnvironment.getApplication();
		// Robolectric gives each test a new application, so Passport is initialised again before
		// every test.
		Passport.init(app);
	}

	/**
	 * Registers an account with no name or password given and returns its onSuccess record as
	 * {"onSuccess", id, name, password}, which is how the tests below index it.
	 */
	Object[] quickRegister() throws Exception {
		Passport.register(app, calls.as(OnRegisterListener.class));
		return calls.success();
	}

	/**
	 * The captcha must be requested before bindMobile, because smsCode only returns the last code
	 * sent to that phone.
	 */
	void bindMobile(String sndaId, String phone) throws Exception {
		Passport.getSmsCaptcha(app, calls.as(OnGetSmsCaptchaListener.class), phone);
		calls.success();
		Passport.bindMobile(app, calls.as(OnBindListener.class), sndaId, phone, smsCode(phone));
		calls.success();
	}

	@Test
	public void smsCodeAndValidation() throws Exception {
		String phone = mobile();
		// The bare phone number uses the four-argument form with false; the account-name requests
		// below use the three-argument form.
		Passport.getSmsCaptcha(app, calls.as(OnGetSmsCaptchaListener.class), phone, false);
		calls.success();
		// The real code prefixed with "x" must fail with -10210003, and the unchanged code still
		// validates afterwards on the next call.
		Passport.validateSmsCaptch(app, calls.as(OnValidateSmsCaptchListener.class), phone, "x" + smsCode(phone));
		assertEquals(-10210003, calls.failure());
		Passport.validateSmsCaptch(app, calls.as(OnValidateSmsCaptchListener.class), phone, smsCode(phone));
		calls.success();

		// by account name: the code goes to the bound mobile; an account without one has none to go to
		Object[] account = quickRegister();
		Passport.getSmsCaptcha(app, calls.as(OnGetSmsCaptchaListener.class), (String) account[2]);
		// Asked by account name before any mobile is bound, the request fails with -10519005.
		assertEquals(-10519005, calls.failure());
		bindMobile((String) account[1], phone);
		// Once bindMobile has bound phone, the same request by name succeeds and the code goes to
		// phone, which is why smsCode(phone) below finds it.
		Passport.getSmsCaptcha(app, calls.as(OnGetSmsCaptchaListener.class), (String) account[2]);
		calls.success();
		Passport.validateSmsCaptch(app, calls.as(OnValidateSmsCaptchListener.class), (String) account[2], smsCode(phone));
		calls.success();
	}

	@Test
	public void bindMobileAndEmailThenQueryThem() throws Exception {
		String phone = mobile();
		Object[] first = quickRegister();
		Object[] second = quickRegister();
		// A made-up code fails with -10210003, the same code a wrong SMS code gives above.
		Passport.bindMobile(app, calls.as(OnBindListener.class), (String) first[1], phone, "123456");
		assertEquals(-10210003, calls.failure());
		bindMobile((String) first[1], phone);
		// One phone is bound to two accounts, so the later query by mobile must list both.
		bindMobile((String) second[1], phone);
		Passport.bindEmail(app, calls.as(OnBindListener.class), (String) first[1], first[2] + "@mail.example");
		calls.success();

		Passport.queryBindedMobile(app, calls.as(OnQueryBindedListener.class), (String) first[2]);
		assertEquals(phone, ((SecurityInfo) calls.success()[1]).mobile);
		Passport.queryBindedEmail(app, calls.as(OnQueryBindedListener.class), (String) first[2]);
		assertEquals(first[2] + "@mail.example", ((SecurityInfo) calls.success()[1]).email);

		Passport.getSmsCaptcha(app, calls.as(OnGetSmsCaptchaListener.class), phone);
		calls.success();
		Passport.queryAccountsByMobile(app, calls.as(OnQueryAccountListener.class), phone, smsCode(phone));
		// List equality also checks order: first registered, then second.
		assertEquals(Arrays.asList(first[2], second[2]), calls.success()[1]);
	}

	@Test
	public void changePasswordThenTheNewOneWorks() throws Exception {
		Object[] account = quickRegister();
		String name = (String) account[2];
		Passport.changePassword(app, calls.as(OnChangePasswordListener.class), name, "wrong", "new123");
		// A wrong old password fails with -10210002; account[3] is the generated password from
		// quickRegister.
		assertEquals(-10210002, calls.failure());
		Passport.changePassword(app, calls.as(OnChangePasswordListener.class), name, (String) account[3], "new123");
		calls.success();
		Passport.changePassword(app, calls.as(OnChangePasswordListener.class), name, "new123", "new456");
		// Using new123 as the old password proves the previous change took effect.
		calls.success();
	}

	@Test
	public void accountExists() throws Exception {
		String name = (String) quickRegister()[2];
		Passport.checkAccountExist(app, calls.as(OnCheckAccountExistListener.class), name);
		Object[] exists = calls.success();
		assertEquals(true, exists[1]);
		// Only a prefix is checked, so the second argument may carry more than the name.
		assertTrue(((String) exists[2]).startsWith(name));
		// A freshly built mobile number was never registered, so it is reported as not existing.
		Passport.checkAccountExist(app, calls.as(OnCheckAccountExistListener.class), mobile());
		assertEquals(false, calls.success()[1]);
	}

	@Test
	public void realNameSetThenQueried() throws Exception {
		String name = (String) quickRegister()[2];
		Passport.queryRealNameStaus(app, calls.as(OnQueryRealNameListener.class), name);
		// Before any real name is set the query fails; its code is not checked.
		calls.failure();
		Passport.setRealName(app, calls.as(IResult.class), name, "身份证", "1101011990030777", "李四");
		// The 16-character number is refused with -10408721 and the 18-character one below is
		// accepted.
		assertEquals(-10408721, calls.failure());
		Passport.setRealName(app, calls.as(IResult.class), name, "身份证", "110101199003077771", "李四");
		calls.success();
		Passport.queryRealNameStaus(app, calls.as(OnQueryRealNameListener.class), name);
		// next() is compared whole, so the callback must carry exactly the name and then the
		// number.
		assertEquals(Arrays.asList("onSuccess", "李四", "110101199003077771"), Arrays.asList(calls.next()));
	}

	@Test
	public void imageCaptchaAndTheThreeRegisters() throws Exception {
		Object[] quick = quickRegister();
		// Quick register reports three arguments: id, name and password.
		assertEquals(3, quick.length - 1);

		String name = name("p");
		Passport.register(app, calls.as(OnRegisterListener.class), name, "pw1234");
		assertEquals(name, calls.success()[2]);
		Passport.register(app, calls.as(OnRegisterListener.class), name, "pw1234");
		// Registering the same name again fails with -10210004.
		assertEquals(-10210004, calls.failure());

		Passport.getImageCaptcha(app, calls.as(OnGetImageCaptchaListener.class));
		Object[] captcha = calls.success();
		assertEquals(false, captcha[2]);
		// captcha[1] is a URL whose body's first whitespace-separated token is the answer;
		// captcha[3] goes back with it on register.
		String answer = new Scanner(new URL((String) captcha[1]).openStream(), "UTF-8").next();
		String full = name("p");
		Passport.register(app, calls.as(OnRegisterListener.class), full, "pw1234", "x" + answer, (String) captcha[3]);
		assertEquals(-10210006, calls.failure());
		// A new captcha is fetched for the retry instead of reusing the first one.
		Passport.getImageCaptcha(app, calls.as(OnGetImageCaptchaListener.class));
		captcha = calls.success();
		answer = new Scanner(new URL((String) captcha[1]).openStream(), "UTF-8").next();
		Passport.register(app, calls.as(OnRegisterListener.class), full, "pw1234", answer, (String) captcha[3]);
		// Elements 2 and 3 of the success record are the chosen name and password.
		assertEquals(Arrays.asList(full, "pw1234"), Arrays.asList(calls.success()).subList(2, 4));
	}

	@Test
	public void loginPhoneAndEmailStatusAndBind() throws Exception {
		Object[] account = quickRegister();
		String sndaId = (String) account[1], name = (String) account[2], password = (String) account[3];
		String phone = mobile(), email = name + "@mail.example";
		// The login-status calls are instance methods, so a Passport object is made for them.
		Passport passport = new Passport();
		passport.queryMobileToLogin(app, calls.as(OnQueryStatusListener.class), name, "key");
		assertEquals(false, calls.success()[1]);

		Passport.getSmsCaptcha(app, calls.as(OnGetSmsCaptchaListener.class), phone);
		String sessionKey = (String) calls.success()[1];
		// The SMS code is validated before setMobileToLogin uses the sessionKey that getSmsCaptcha
		// returned at index 1.
		Passport.validateSmsCaptch(app, calls.as(OnValidateSmsCaptchListener.class), phone, smsCode(phone));
		calls.success();
		passport.setMobileToLogin(app, calls.as(IResult.class), sndaId, "wrong", phone, sessionKey);
		assertEquals(-10210002, calls.failure());
		passport.setMobileToLogin(app, calls.as(IResult.class), sndaId, password, phone, sessionKey);
		calls.success();
		passport.queryMobileToLogin(app, calls.as(OnQueryStatusListener.class), name, "key");
		assertEquals(Arrays.asList("onSuccess", true, phone), Arrays.asList(calls.next()));

		// The email form succeeds with "empty" as its last argument and no captcha step.
		passport.setEmailToLogin(app, calls.as(IResult.class), sndaId, password, email, "empty");
		calls.success();
		passport.queryEmailToLogin(app, calls.as(OnQueryStatusListener.class), email, "key");
		assertEquals(Arrays.asList("onSuccess", true, email), Arrays.asList(calls.next()));
	}
}
