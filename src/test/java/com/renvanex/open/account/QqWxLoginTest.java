package com.renvanex.open.account;

import static com.renvanex.Wait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvanex.open.account.support.WXLoginHelper;
import com.renvanex.open.account.ui.AutoLoginActivity;
import com.renvanex.open.account.ui.LoginActivity;
import com.renvanex.open.base.GlobalConfigExt;
import com.renvanex.opensdk.R;
import com.renvanex.packer.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.openapi.StandInWXApp;
import com.tencent.tauth.StandInQQActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** QQ and WeChat login from the chooser, and their auto login. */
@RunWith(RobolectricTestRunner.class)
public class QqWxLoginTest extends AccountScreens {

	@Test
	public void qqFromTheChooserReachesTheGameAndAutoLoginReusesTheToken() throws Exception {
		install("com.tencent.mobileqq");
		AccountApi.login(result);
		LoginActivity chooser = choose("QQ登录");
		Intent asked = started(StandInQQActivity.class);
		StandInQQActivity qq = Robolectric.buildActivity(StandInQQActivity.class, asked).setup().get();
		shadowOf(chooser).receiveResult(asked, shadowOf(qq).getResultCode(), shadowOf(qq).getResultIntent());
		skipAfterLogin(true, false);
		LoginInfo first = result.info;
		assertTrue(first.userName.startsWith("QQ用户"));

		// the saved token gets the profile and the server login without the QQ screen
		autoLogin("QQ账号登录中，" + first.userName);
		skipAfterLogin(true, false);
		assertEquals(first.userId, result.info.userId);
		assertEquals(first.userName, result.info.userName);

		// the channel's QQLogin, after these screens closed: the game asks QQ and hears its answer
		Result again = new Result();
		AccountApi.qqLogin(again);
		asked = started(StandInQQActivity.class);
		assertSame(asked, ((Game) game).asked);
		qq = Robolectric.buildActivity(StandInQQActivity.class, asked).setup().get();
		shadowOf(game).receiveResult(asked, shadowOf(qq).getResultCode(), shadowOf(qq).getResultIntent());
		waitFor(again::done);
		assertEquals(first.userId, again.info.userId);
	}

	@Test
	public void wxFromTheChooserCompletesThroughWXEntryAndAutoLoginUsesTheRefreshToken() throws Exception {
		install(StandInWXApp.PACKAGE);
		AccountApi.login(result);
		choose("微信登录");
		assertTrue(next(WXEntryActivity.class).isFinishing());
		skipAfterLogin(true, false);
		LoginInfo first = result.info;
		String refreshToken = WXLoginHelper.readResponse();

		autoLogin("微信账号登录中，" + first.userName);
		skipAfterLogin(true, false);
		assertEquals(first.userId, result.info.userId);

		// a refresh token the server does not take is dropped, and WeChat is asked again
		GlobalConfigExt.setString("opensdk_wx_response_refresh_token", "expired");
		autoLogin("微信账号登录中，" + first.userName);
		assertTrue(next(WXEntryActivity.class).isFinishing());
		skipAfterLogin(true, false);
		assertEquals(first.userId, result.info.userId);
		assertNotEquals("expired", WXLoginHelper.readResponse());
		assertNotEquals(refreshToken, WXLoginHelper.readResponse());
	}

	/** The game: hands the SDK the answers to what it asked for, as the host does. */
	public static class Game extends Activity {
		Intent asked;

		@Override
		public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
			asked = intent;
			super.startActivityForResult(intent, requestCode, options);
		}

		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			AccountApi.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Before
	@Override
	public void startGame() {
		game = Robolectric.buildActivity(Game.class).setup().get();
		AccountApi.init(game);
	}

	private static LoginActivity choose(String type) throws Exception {
		LoginActivity chooser = next(LoginActivity.class);
		withText((ViewGroup) chooser.findViewById(R.id.loginTypeLayout), R.id.loginBtn, type).performClick();
		return chooser;
	}

	/** The game logs in again: the last record is replayed on the auto-login screen. */
	private void autoLogin(String welcome) throws Exception {
		result.info = null;
		AccountApi.login(result);
		AutoLoginActivity auto = next(AutoLoginActivity.class);
		assertEquals(welcome, ((TextView) auto.findViewById(R.id.tvWelcome)).getText().toString());
	}
}
