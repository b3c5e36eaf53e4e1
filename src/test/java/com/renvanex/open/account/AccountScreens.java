package com.renvanex.open.account;

import static org.junit.Assert.assertEquals;
import static com.renvanex.Wait.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvanex.open.account.support.PlayerHelper;
import com.renvanex.open.account.ui.LoginActivity;
import com.renvanex.open.account.ui.PagerActivity;
import com.renvanex.opensdk.R;
import com.renvanex.woa.OnRegisterListener;
import com.renvanex.woa.WoaSdk;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;
import java.util.Random;
import java.util.Scanner;

/**
 * The game and its user: starts the SDK from a game activity, opens the screens it starts, types and
 * taps on the page shown, and reads the SMS codes the stand-in server "sends" to a phone.
 */
public abstract class AccountScreens {

	static final Random RANDOM = new Random();

	protected Activity game;
	protected final Result result = new Result();

	static class Result implements LoginCallback {
		LoginInfo info;
		int logins;
		Integer code;
		String msg;

		@Override
		public void onSuccess(LoginInfo loginInfo) {
			info = loginInfo;
			logins++;
		}

		@Override
		public void onFail(int errorCode, String errorMsg) {
			code = errorCode;
			msg = errorMsg;
		}

		boolean done() {
			return info != null || code != null;
		}
	}

	@Before
	public void startGame() {
		game = Robolectric.buildActivity(Activity.class).setup().get();
		AccountApi.init(game);
	}

	public static void install(String packageName) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	/** The next screen the SDK starts. */
	public static Intent started(Class<?> type) throws Exception {
		final Intent[] intent = new Intent[1];
		waitFor(() -> (intent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		assertEquals(type.getName(), intent[0].getComponent().getClassName());
		return intent[0];
	}

	/** The next screen the SDK starts, created and shown. */
	public static <T extends Activity> T next(Class<T> type) throws Exception {
		return Robolectric.buildActivity(type, started(type)).setup().get();
	}

	protected static PagerActivity page(int id) throws Exception {
		PagerActivity pager = next(PagerActivity.class);
		assertEquals(id, pager.getIntent().getIntExtra("default_page", 0));
		return pager;
	}

	/** The page the pager shows now. */
	protected static View shown(PagerActivity pager) {
		ViewGroup body = (ViewGroup) pager.findViewById(R.id.bodyContainer);
		for (int i = 0; i < body.getChildCount(); i++) {
			if (body.getChildAt(i).getVisibility() == View.VISIBLE) {
				return body.getChildAt(i);
			}
		}
		throw new AssertionError("no page shown");
	}

	protected static String title(PagerActivity pager) {
		return ((TextView) pager.findViewById(R.id.tvTitle)).getText().toString();
	}

	protected static void waitForTitle(final PagerActivity pager, final String title) throws Exception {
		waitFor(() -> title.equals(title(pager)));
	}

	protected static void type(PagerActivity pager, int id, String text) {
		((TextView) shown(pager).findViewById(id)).setText(text);
	}

	protected static void tap(PagerActivity pager, int id) {
		shown(pager).findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The view among the children of a row whose text is this. */
	protected static View withText(ViewGroup row, int id, String text) {
		for (int i = 0; i < row.getChildCount(); i++) {
			TextView item = (TextView) row.getChildAt(i).findViewById(id);
			if (item != null && text.equals(item.getText().toString())) {
				return item;
			}
		}
		throw new AssertionError("no " + text);
	}

	/** From the login chooser, "账号登录" opens the account page (page 1). */
	protected static PagerActivity accountPage() throws Exception {
		withText((ViewGroup) next(LoginActivity.class).findViewById(R.id.loginTypeLayout), R.id.loginBtn, "账号登录").performClick();
		PagerActivity pager = page(1);
		waitForTitle(pager, "边锋通行证");
		return pager;
	}

	/** Leaves the real-name page (16) and the bind page (9) that follow a login, as far as they show. */
	protected void skipAfterLogin(boolean realName, boolean bind) throws Exception {
		if (realName) {
			page(16).findViewById(R.id.btnLeft).performClick();
		}
		if (bind) {
			PagerActivity pager = page(9);
			tap(pager, R.id.cancelBtn);
		}
		waitFor(result::done);
	}

	public static String name() {
		return "t" + Long.toString(Math.abs(RANDOM.nextLong()), 36).substring(0, 9);
	}

	public static String phone() {
		return "138" + (10000000 + RANDOM.nextInt(90000000));
	}

	/** A woa account made through the woa SDK; its uid (sndaId). */
	public static String register(String name, String password) throws Exception {
		final String[] uid = new String[1];
		WoaSdk.register(RuntimeEnvironment.getApplication(), name, password, new OnRegisterListener() {
			@Override
			public void onSuccess(String sndaId, String userName, String userPassword) {
				uid[0] = sndaId;
			}

			@Override
			public void onFailure(int code, String msg) {
				uid[0] = "";
			}
		});
		waitFor(() -> uid[0] != null);
		assertTrue(uid[0].length() > 0);
		return uid[0];
	}

	/** Binds the phone to the account through the player server, reading the code off the phone. */
	public static void bindMobile(final String uid, final String phone) throws Exception {
		final String[] state = new String[1];
		PlayerHelper.sendSmsForWoa(phone, new PlayerHelper.SendSmsListener() {
			@Override
			public void onSendSmsSuccess(String sessionKey) {
				PlayerHelper.saveMobileForWoa(uid, phone, sms(phone), sessionKey, new PlayerHelper.SaveMobileListener() {
					@Override
					public void onSaveMobileSuccess() {
						state[0] = "bound";
					}

					@Override
					public void onSaveMobileFailure(int code, String msg) {
						state[0] = msg;
					}
				});
			}

			@Override
			public void onSendSmsFailure(int code, String msg) {
				state[0] = msg;
			}
		});
		waitFor(() -> state[0] != null);
		assertEquals("bound", state[0]);
	}

	/** The last code the stand-in server sent to the phone, or null. */
	public static String sms(String phone) {
		try {
			return new Scanner(new URL("http://opensdk.example/standin/sms?mobile=" + phone).openStream(), "UTF-8").next();
		} catch (Exception e) {
			return null;
		}
	}

	/** The code a screen has the server send after the phone's code was this one, once its answer is in. */
	protected static String newSms(final String phone, final String before) throws Exception {
		final String[] code = new String[1];
		waitFor(() -> (code[0] = sms(phone)) != null && !code[0].equals(before));
		final long answered = System.currentTimeMillis() + 500;
		waitFor(() -> System.currentTimeMillis() > answered);
		return code[0];
	}
}
