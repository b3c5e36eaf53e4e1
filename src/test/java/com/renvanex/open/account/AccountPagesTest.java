/*
 * Runs the account pager pages end to end through the AccountScreens helpers: each test registers
 * accounts, optionally binds a phone, calls AccountApi.login with the shared result, then types
 * and taps on the visible page and reads SMS codes from the server. Pages change inside one
 * PagerActivity, so the tests wait for the title before acting; real-name (page 16) and bind (page
 * 9) open as new pagers after a login. Answer records the last real-name or woa callback as a
 * short string and take() waits for it, so each request is checked in turn.
 */
package com.renvanex.open.account;

import static com.renvanex.Wait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.renvanex.open.account.data.model.HttpLogin;
import com.renvanex.open.account.support.PlayerHelper;
import com.renvanex.open.account.support.WoaHelper;
import com.renvanex.open.account.ui.PagerActivity;
import com.renvanex.opensdk.R;
import com.renvanex.sdk.SdkApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Phone login, forgotten password, after-login steps, customer service (page 11), real name. */
@RunWith(RobolectricTestRunner.class)
public class AccountPagesTest extends AccountScreens {

	@Test
	public void phoneLoginChoosesAmongThePhonesAccounts() throws Exception {
		// Two accounts bound to one phone, so code login must let the user choose between them.
		String phone = phone();
		String first = name();
		String second = name();
		bindMobile(register(first, "secret1"), phone);
		bindMobile(register(second, "secret1"), phone);
		AccountApi.login(result);
		PagerActivity pager = accountPage();
		tap(pager, R.id.codeLoginBtn);
		waitForTitle(pager, "动态码登录");
		// The code before the request; newSms waits for a different one, so an old code is never
		// typed.
		String before = sms(phone);
		type(pager, R.id.phoneNumberEt, phone);
		tap(pager, R.id.gainVCodeBtn);
		type(pager, R.id.vCodeEt, newSms(phone, before));
		tap(pager, R.id.confirmBtn);
		waitForTitle(pager, "选择账户");
		GridView grid = (GridView) shown(pager).findViewById(R.id.gvAccounts);
		// The chooser lists the accounts in registration order.
		assertEquals(Arrays.asList(first, second), Arrays.asList(grid.getAdapter().getItem(0), grid.getAdapter().getItem(1)));
		grid.getAdapter().getView(1, null, grid).performClick();
		// The phone-bound account gets the real-name page but no bind page.
		skipAfterLogin(true, false);
		assertEquals(second, result.info.userName);
	}

	@Test
	public void forgottenPasswordIsResetByPhoneAndTheNewOneLogsIn() throws Exception {
		String phone = phone();
		String account = name();
		bindMobile(register(account, "secret1"), phone);
		AccountApi.login(result);
		PagerActivity pager = accountPage();
		tap(pager, R.id.fgtPwdTv);
		waitForTitle(pager, "手机验证");
		String before = sms(phone);
		type(pager, R.id.accountEt, phone);
		tap(pager, R.id.gainVCodeBtn);
		String code = newSms(phone, before);
		// Picks a code that cannot match: a real code 111111 gives 222222, any other gives 111111.
		type(pager, R.id.vCodeEt, code.equals("111111") ? "222222" : "111111");
		tap(pager, R.id.confirmBtn);
		// String.valueOf turns a missing toast into "null", so the poll does not throw before the
		// toast appears.
		waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("查询失败："));
		type(pager, R.id.vCodeEt, code);
		tap(pager, R.id.confirmBtn);
		waitForTitle(pager, "重置密码");
		// The reset page is filled with the account name found for the phone.
		assertEquals(account, ((TextView) shown(pager).findViewById(R.id.accountEt)).getText().toString());
		type(pager, R.id.passwordEt, "secret2");
		tap(pager, R.id.confirmBtn);
		skipAfterLogin(true, false);
		assertEquals(account, result.info.userName);
	}

	@Test
	public void afterLoginTheRealNameThenTheBindPageShowOnceEach() throws Exception {
		String account = name();
		String phone = phone();
		register(account, "secret1");
		AccountApi.login(result);
		PagerActivity pager = accountPage();
		type(pager, R.id.accountEt, account);
		type(pager, R.id.passwordEt, "secret1");
		tap(pager, R.id.LoginBtn);
		// The login opens the real-name page, and committing it opens the bind page and finishes
		// the real-name one.
		PagerActivity realName = page(16);
		type(realName, R.id.realNameEdt, "张三");
		type(realName, R.id.idCardEdt, "11010519491231002X");
		tap(realName, R.id.commitBtn);
		PagerActivity bind = page(9);
		assertTrue(realName.isFinishing());
		type(bind, R.id.phoneNumberEt, phone);
		tap(bind, R.id.gainVCodeBtn);
		// A null code counts any code as new; this phone has received none before.
		type(bind, R.id.vCodeEt, newSms(phone, null));
		tap(bind, R.id.nextStepBtn);
		waitFor(result::done);
		assertEquals(account, result.info.userName);
		assertTrue(bind.isFinishing());
		// Nothing more is started after the bind page, so each page showed once.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void resetReachedByNameGoesBackToItsPageAndTheChooserFollowsTheLatestList() throws Exception {
		String phone = phone();
		String first = name();
		bindMobile(register(first, "secret1"), phone);
		bindMobile(register(name(), "secret1"), phone);
		AccountApi.login(result);
		PagerActivity pager = accountPage();
		tap(pager, R.id.fgtPwdTv);
		String code = sms(phone);
		type(pager, R.id.accountEt, first);
		tap(pager, R.id.gainVCodeBtn);
		// code is reassigned so the next newSms waits past the code just used.
		type(pager, R.id.vCodeEt, code = newSms(phone, code));
		tap(pager, R.id.confirmBtn);
		waitForTitle(pager, "重置密码");
		// Back from the reset page returns to the phone check page it came from.
		pager.findViewById(R.id.btnLeft).performClick();
		waitForTitle(pager, "手机验证");

		type(pager, R.id.accountEt, phone);
		tap(pager, R.id.gainVCodeBtn);
		type(pager, R.id.vCodeEt, code = newSms(phone, code));
		tap(pager, R.id.confirmBtn);
		waitForTitle(pager, "选择账户");
		// Back from the chooser, then cancel, leaves for the account page, where code login must
		// show the chooser again with the latest list.
		pager.findViewById(R.id.btnLeft).performClick();
		tap(pager, R.id.cancelBtn);
		tap(pager, R.id.codeLoginBtn);
		type(pager, R.id.phoneNumberEt, phone);
		tap(pager, R.id.gainVCodeBtn);
		type(pager, R.id.vCodeEt, newSms(phone, code));
		tap(pager, R.id.confirmBtn);
		waitForTitle(pager, "选择账户");
		GridView grid = (GridView) shown(pager).findViewById(R.id.gvAccounts);
		grid.getAdapter().getView(0, null, grid).performClick();
		skipAfterLogin(true, false);
		assertEquals(first, result.info.userName);
	}

	/** What the account API answered last. */
	static class Answer implements PlayerHelper.GetRealNameStausListener, PlayerHelper.SetRealNameListener, RealNameCallback, WoaHelper.WoaLoginListener {
		/**
		 * volatile so a value written by a callback thread is seen by take's polling on the test
		 * thread.
		 */
		volatile String last;

		/**
		 * Waits for any answer and clears it, so one take matches one request; an answer never
		 * taken would be read by the next take.
		 */
		String take() throws Exception {
			waitFor(() -> last != null);
			String answer = last;
			last = null;
			return answer;
		}

		public void onGetRealNameSuccess(String status) {
			last = "status " + status;
		}

		public void onGetRealNameFailure(int code, String msg) {
			last = "failure " + code;
		}

		public void onSetRealNameSuccess() {
			last = "set";
		}

		public void onSetRealNameFailure(int code, String msg) {
			last = "failure " + code;
		}

		public void onFinish() {
			last = "finish";
		}

		public void onError(String msg) {
			last = "error " + msg;
		}

		public void onWoaLoginSuccess(WoaHelper.WoaLoginInfo info, HttpLogin.Response response) {
			last = "login";
		}

		public void onWoaLoginFailure(int code, String msg) {
			last = "failure " + code;
		}
	}

	@Test
	public void realNameStatusFollowsSetRealNameAndTheScreenShowsUntilItIsSet() throws Exception {
		String account = name();
		register(account, "secret1");
		Answer answer = new Answer();
		// The woa login must succeed before the real-name calls.
		WoaHelper.login(account, "secret1", answer);
		assertEquals("login", answer.take());
		SdkApi.showRealNameAuthDialogWithCancel(game, true, answer);
		// Leaving the real-name screen by its back button reports the cancel as onError.
		page(16).findViewById(R.id.btnLeft).performClick();
		assertEquals("error 取消实名认证", answer.take());
		SdkApi.queryRealNameStaus(answer);
		// Before any real name is set, the status query fails with -1.
		assertEquals("failure -1", answer.take());

		// An invalid id number is refused with its own code, and a valid one sets the name, after
		// which the status reads 2.
		AccountApi.setRealName("张三", "123", answer);
		assertEquals("failure -10408721", answer.take());
		AccountApi.setRealName("张三", "11010519491231002X", answer);
		assertEquals("set", answer.take());
		AccountApi.queryRealNameStaus(answer);
		assertEquals("status 2", answer.take());
		// Once the real name is set, the screen does not show and onFinish comes at once.
		SdkApi.showRealNameAuthDialogWithCancel(game, true, answer);
		assertEquals("finish", answer.take());
	}

	@Test
	public void customerServiceDialsTheHotlineAndCopiesTheQQNumber() throws Exception {
		AccountApi.login(result);
		PagerActivity pager = accountPage();
		// The customer service page is reached from the forgotten-password page.
		tap(pager, R.id.fgtPwdTv);
		tap(pager, R.id.contactsTv);
		waitForTitle(pager, "客服");
		tap(pager, R.id.telephoneBtn);
		Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:400-000-0000", dial.getDataString());
		tap(pager, R.id.qqBtn);
		ClipboardManager clipboard = (ClipboardManager) pager.getSystemService(Context.CLIPBOARD_SERVICE);
		// The number is copied into the clipboard's first item, and a toast says so.
		assertEquals("600001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals("已将QQ号复制到剪切板，请前往QQ联系客服", ShadowToast.getTextOfLatestToast());
	}
}
