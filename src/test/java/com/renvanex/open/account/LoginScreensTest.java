/*
 * Runs the login screens end to end: the chooser, guest login, the account page with its saved
 * accounts, double taps, the other-account pages, auto login, registering by name and by phone,
 * and the agreement link. Each test starts a login or switch with a Result callback, opens the
 * started screens through the AccountScreens helpers, and leaves the real-name and bind pages with
 * skipAfterLogin as far as that flow shows them. Saved records and the quick account are set
 * through LoginModel first when a test needs them, and a test ends by checking the user name,
 * error code or toast the flow produced.
 */
package com.renvanex.open.account;

import static com.renvanex.Wait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.renvanex.datafun.Datafun;
import com.renvanex.open.account.data.model.LoginModel;
import com.renvanex.open.account.ui.AutoLoginActivity;
import com.renvanex.open.account.ui.LoginActivity;
import com.renvanex.open.account.ui.PagerActivity;
import com.renvanex.open.account.ui.UserAgreementActivity;
import com.renvanex.opensdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The login chooser, guest, account, CY/BF and auto login, registering, the user agreement. */
@RunWith(RobolectricTestRunner.class)
public class LoginScreensTest extends AccountScreens {

	/**
	 * The chooser lists four login types in this order, and its close button fails the login with
	 * code 10000 and finishes.
	 */
	@Test
	public void chooserListsTheAllowedTypesAndClosingCancels() throws Exception {
		AccountApi.login(result);
		LoginActivity chooser = next(LoginActivity.class);
		ViewGroup types = (ViewGroup) chooser.findViewById(R.id.loginTypeLayout);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < types.getChildCount(); i++) {
			names.add(((TextView) types.getChildAt(i).findViewById(R.id.loginBtn)).getText().toString());
		}
		assertEquals(Arrays.asList("快速游戏", "QQ登录", "微信登录", "账号登录"), names);

		chooser.findViewById(R.id.closeBtn).performClick();
		waitFor(result::done);
		assertEquals(10000, (int) result.code);
		assertTrue(chooser.isFinishing());
	}

	@Test
	public void guestLoginGivesTheGameTheNewAccount() throws Exception {
		AccountApi.login(result);
		withText((ViewGroup) next(LoginActivity.class).findViewById(R.id.loginTypeLayout), R.id.loginBtn, "快速游戏").performClick();
		// Guest login shows the bind page but no real-name page.
		skipAfterLogin(false, true);
		assertEquals(LoginModel.getQuickAccount(), result.info.userName);
		// The user id must be all digits and the session non-empty.
		assertTrue(result.info.userId.matches("\\d+"));
		assertTrue(result.info.session.length() > 0);
	}

	@Test
	public void accountPageTakesTheSavedAccountsAndShowsTheServersRefusal() throws Exception {
		String good = name();
		String other = name();
		register(good, "secret1");
		register(other, "secret2");
		LoginModel.saveLoginRecord(good, "secret1", 1);
		// The record saved last, with the wrong password, is the one the account page starts with.
		LoginModel.saveLoginRecord(other, "wrong22", 1);
		AccountApi.switchAccount(result);
		PagerActivity pager = accountPage();

		assertEquals(other, ((TextView) shown(pager).findViewById(R.id.accountEt)).getText().toString());
		tap(pager, R.id.LoginBtn);
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertTrue(ShadowToast.getTextOfLatestToast().matches("登录失败，.+"));

		tap(pager, R.id.accountListCb);
		ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.gvAccounts);
		// Row 1 of the saved-account popup is the other record; picking it fills both name and
		// password.
		list.getAdapter().getView(1, null, list).findViewById(R.id.accountEt).performClick();
		assertEquals(good, ((TextView) shown(pager).findViewById(R.id.accountEt)).getText().toString());
		assertEquals("secret1", ((TextView) shown(pager).findViewById(R.id.passwordEt)).getText().toString());
		tap(pager, R.id.LoginBtn);
		// Both the real-name and the bind pages follow this login.
		skipAfterLogin(true, true);
		assertEquals(good, result.info.userName);
	}

	@Test
	public void aSecondTapBeforeTheAnswerLeavesNoSpinner() throws Exception {
		String account = name();
		register(account, "secret1");
		LoginModel.saveQuickAccount(account);
		LoginModel.saveQuickPassword("wrong22");
		AccountApi.login(result);
		ViewGroup types = (ViewGroup) next(LoginActivity.class).findViewById(R.id.loginTypeLayout);
		View guest = withText(types, R.id.loginBtn, "快速游戏");
		// Two taps before the first answer: each must be refused, and no progress dialog may be
		// left open.
		guest.performClick();
		guest.performClick();
		refusedTwiceWithNoSpinnerLeft();

		withText(types, R.id.loginBtn, "账号登录").performClick();
		PagerActivity pager = page(1);
		type(pager, R.id.accountEt, account);
		type(pager, R.id.passwordEt, "wrong22");
		View login = shown(pager).findViewById(R.id.LoginBtn);
		login.performClick();
		login.performClick();
		refusedTwiceWithNoSpinnerLeft();
	}

	private static void refusedTwiceWithNoSpinnerLeft() throws Exception {
		// The count must rise by two, one refusal per tap.
		final int toasts = ShadowToast.shownToastCount() + 2;
		waitFor(() -> ShadowToast.shownToastCount() == toasts);
		assertTrue(ShadowToast.getTextOfLatestToast().matches("登录失败，.+"));
		// Every dialog shown so far in the test must be closed by now.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			assertFalse(dialog.isShowing());
		}
	}

	@Test
	public void cyAndBfPagesLogIn() throws Exception {
		String cy = name();
		String bf = name();
		AccountApi.login(result);
		PagerActivity pager = accountPage();
		tap(pager, R.id.otherLoginBtn);
		withText((ViewGroup) shown(pager).findViewById(R.id.addOtherLoginContent), R.id.changeToLoginBtn, "茶苑用户名").performClick();
		waitForTitle(pager, "茶苑用户名");
		type(pager, R.id.accountEt, cy);
		type(pager, R.id.passwordEt, "secret1");
		tap(pager, R.id.normalLoginBtn);
		skipAfterLogin(true, true);
		assertEquals(cy, result.info.userName);

		Result again = new Result();
		AccountApi.switchAccount(again);
		pager = accountPage();
		tap(pager, R.id.otherLoginBtn);
		withText((ViewGroup) shown(pager).findViewById(R.id.addOtherLoginContent), R.id.changeToLoginBtn, "边锋用户名").performClick();
		// The second button opens a page whose title differs from the button text.
		waitForTitle(pager, "星港用户名");
		type(pager, R.id.accountEt, bf);
		type(pager, R.id.passwordEt, "secret1");
		tap(pager, R.id.normalLoginBtn);
		// This login shows no real-name or bind page, and the saved record gets login type 3.
		waitFor(again::done);
		assertEquals(bf, again.info.userName);
		assertEquals(3, LoginModel.getLastLoginRecord().loginType);
	}

	@Test
	public void autoLoginUsesTheLastRecordAndSwitchAccountOpensTheChooser() throws Exception {
		String account = name();
		register(account, "secret1");
		LoginModel.saveLoginRecord(account, "secret1", 1);
		// Cleared so only this login's events are counted.
		Datafun.events.clear();
		AccountApi.login(result);
		ActivityController<AutoLoginActivity> auto = Robolectric.buildActivity(AutoLoginActivity.class, started(AutoLoginActivity.class)).setup();
		assertEquals("欢迎您，" + account, ((TextView) auto.get().findViewById(R.id.tvWelcome)).getText().toString());
		// Pausing and resuming the auto-login screen must not start a second login, so the start
		// event with that id and state is recorded once.
		auto.pause().resume();
		skipAfterLogin(true, true);
		assertEquals(account, result.info.userName);
		int starts = 0;
		for (Datafun.Event event : Datafun.events) {
			starts += event.id.equals("1020207") && event.state.equals("1") ? 1 : 0;
		}
		assertEquals(1, starts);

		// the game's switch: one login, one callback
		Result again = new Result();
		AccountApi.switchAccount(again);
		tap(accountPage(), R.id.LoginBtn);
		waitFor(again::done);
		// Waits one more second, so a late second login would be counted before the check.
		final long lookedUp = System.currentTimeMillis() + 1000;
		waitFor(() -> System.currentTimeMillis() > lookedUp);
		assertEquals(1, again.logins);

		// With the saved record, login opens auto login again, and its switch button opens the
		// chooser.
		AccountApi.login(new Result());
		next(AutoLoginActivity.class).findViewById(R.id.btnSwitchAccount).performClick();
		next(LoginActivity.class);
	}

	@Test
	public void registeringByNameGoesThroughTheRealNamePage() throws Exception {
		String account = name();
		AccountApi.login(result);
		PagerActivity pager = accountPage();
		tap(pager, R.id.registerBtn);
		waitForTitle(pager, "账号注册");
		type(pager, R.id.accountEt, account);
		type(pager, R.id.passwordEt, "secret1");
		tap(pager, R.id.confirmBtn);
		// Registering by name goes straight to the real-name page inside the same pager.
		waitForTitle(pager, "实名认证");
		type(pager, R.id.realNameEdt, "张三");
		type(pager, R.id.idCardEdt, "11010519491231002X");
		tap(pager, R.id.commitBtn);
		skipAfterLogin(false, true);
		assertEquals(account, result.info.userName);
	}

	@Test
	public void registeringByPhoneTakesTheSmsCode() throws Exception {
		// Swaps the first three digits, so 13812345678 becomes 19912345678.
		String phone = "199" + phone().substring(3);
		AccountApi.login(result);
		PagerActivity pager = accountPage();
		tap(pager, R.id.registerBtn);
		type(pager, R.id.accountEt, phone);
		type(pager, R.id.passwordEt, "secret1");
		tap(pager, R.id.confirmBtn);
		waitForTitle(pager, "手机验证");
		assertEquals(phone, ((TextView) shown(pager).findViewById(R.id.phoneNumberTv)).getText().toString());
		tap(pager, R.id.gainVCodeBtn);
		type(pager, R.id.vCodeEt, newSms(phone, null));
		tap(pager, R.id.confirmBtn);
		waitForTitle(pager, "实名认证");
		// By the real-name page the phone number is already the account name.
		assertEquals(phone, AccountApi.getAccountInfo().getUserName());
	}

	@Test
	public void pagesFallBackToTheLoginPageWithTheRegisteredPhone() throws Exception {
		String phone = phone();
		bindMobile(register(name(), "secret1"), phone);
		AccountApi.login(result);
		PagerActivity pager = accountPage();
		tap(pager, R.id.registerBtn);
		type(pager, R.id.accountEt, phone);
		type(pager, R.id.passwordEt, "secret1");
		tap(pager, R.id.confirmBtn);
		tap(pager, R.id.gainVCodeBtn);
		// the progress dialog of the check comes first
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tvlogin) != null);
		ShadowDialog.getLatestDialog().findViewById(R.id.tvlogin).performClick();
		waitForTitle(pager, "边锋通行证");
		assertEquals(phone, ((TextView) shown(pager).findViewById(R.id.accountEt)).getText().toString());
	}

	@Test
	public void agreementLinkShowsTheAssetsText() throws Exception {
		AccountApi.login(result);
		PagerActivity pager = accountPage();
		tap(pager, R.id.userAgreementTvRight);
		UserAgreementActivity agreement = next(UserAgreementActivity.class);
		// The agreement screen shows text that contains the agreement title.
		assertTrue(((TextView) agreement.findViewById(R.id.userAgreementWv)).getText().toString().contains("用户协议"));

		// Unticking the agreement makes the login button refuse with a toast.
		tap(pager, R.id.userAgreementTvLeft);
		tap(pager, R.id.LoginBtn);
		assertEquals("请先选中用户协议", ShadowToast.getTextOfLatestToast());
	}
}
