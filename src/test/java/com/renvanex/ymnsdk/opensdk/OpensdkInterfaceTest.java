/*
 * Drives the opensdk plug-in from the example game and checks the RESULT lines the game prints to
 * a captured System.out. The private next(code) reads these lines in order, with read counting
 * those already taken, so each call must be followed by its awaited result. The first test logs in
 * through the account screens and then runs AliPay, real-name, tool bar and logout calls. The
 * second calls SdkApi.pay directly for a user without a real name and checks the failure reported
 * once the opened page is left.
 */
package com.renvanex.ymnsdk.opensdk;

import static com.renvanex.Wait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;

import com.alipay.sdk.app.PayTask;
import com.renvanex.demo.GameActivity;
import com.renvanex.open.account.AccountScreens;
import com.renvanex.open.account.LoginInfo;
import com.renvanex.open.account.ui.PagerActivity;
import com.renvanex.open.center.ui.UserCenterActivity;
import com.renvanex.open.payment.PayCallback;
import com.renvanex.open.payment.model.OrderInfo;
import com.renvanex.open.payment.model.PaymentInfo;
import com.renvanex.opensdk.R;
import com.renvanex.platform.UserInterface;
import com.renvanex.sdk.SdkApi;
import com.renvanex.ymnsdk.YmnSdk;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

/** The example game calls the opensdk plug-in through the host and reads the results it prints. */
@RunWith(RobolectricTestRunner.class)
public class OpensdkInterfaceTest extends AccountScreens {

	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
	private PrintStream console;
	/**
	 * Index in results() of the next unread result; next(code) advances it.
	 */
	private int read;

	@Before
	public void startTheExampleGame() throws Exception {
		console = System.out;
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		// The game is kept because logo() searches that activity's window.
		game = Robolectric.buildActivity(GameActivity.class).setup().get();
		// the plug-in's permission request
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
	}

	@After
	public void closeTheGame() {
		// frames the screens left are drawn in this test, not in the next one's set-up
		ShadowLooper.idleMainLooper();
		System.setOut(console);
		// Runs after every test, once the console is restored.
		SdkApi.release();
	}

	@Test
	public void theChannelsFunctionsGiveTheirCodes() throws Exception {
		assertEquals(Arrays.asList("100 null", "205 null"), results().subList(0, 2));
		// The startup results are skipped so that next() starts at the login result.
		read = results().size();
		String account = name();
		String uid = register(account, "secret1");
		UserInterface.getInstance().login();
		PagerActivity pager = accountPage();
		type(pager, R.id.accountEt, account);
		type(pager, R.id.passwordEt, "secret1");
		tap(pager, R.id.LoginBtn);
		page(16).findViewById(R.id.btnLeft).performClick();
		tap(page(9), R.id.cancelBtn);
		// The login result is JSON whose uid matches the one register returned.
		JSONObject login = new JSONObject(next(102));
		assertEquals(uid, login.getString("uid"));
		assertTrue(login.getString("session").length() > 0);

		LinkedHashMap<String, String> order = new LinkedHashMap<String, String>();
		order.put("order_id", "game-order-1");
		order.put("product_name", "金币");
		order.put("product_price", "6");
		order.put("product_count", "1");
		YmnSdk.callFunction("AliPay", order);
		// The first pay attempt fails with 201; after PayTask.userPaysNext() the same order gives
		// 200 with its order id.
		assertEquals("支付失败,订单未支付", next(201));
		PayTask.userPaysNext();
		YmnSdk.callFunction("AliPay", order);
		assertEquals("game-order-1", next(200));

		YmnSdk.callFunction("queryRealNameStaus");
		// The status before and after setRealName is reported under different codes: 922, then 921
		// when queried with the uid.
		assertEquals("0", next(922));
		YmnSdk.callFunction("setRealName", "张三", "11010519491231002X");
		assertEquals("null", next(923));
		YmnSdk.callFunction("queryRealNameStaus", uid);
		assertEquals("2", next(921));

		YmnSdk.callFunction("showToolBar");
		assertNotNull(logo());
		logo().performClick();
		next(UserCenterActivity.class).findViewById(R.id.switchAccountTv).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnBindLater).performClick();
		// Switching account and choosing to bind later logs the user out with 107 and removes the
		// float logo.
		assertEquals("用户登出", next(107));
		assertNull(logo());
		YmnSdk.callFunction("showToolBar");
		assertNotNull(logo());
		YmnSdk.callFunction("logout");
		// logout also reports 107, with the message null.
		assertEquals("null", next(107));
		assertNull(logo());
	}

	@Test
	public void payWithoutRealNameOpensItsPageAndLeavingItCancels() throws Exception {
		LoginInfo player = new LoginInfo();
		player.userId = register(name(), "secret1");
		SdkApi.setLoginInfo(player);
		PaymentInfo order = new PaymentInfo();
		order.orderId = "game-order-2";
		final List<String> paid = new ArrayList<String>();
		SdkApi.pay(order, new PayCallback() {
			@Override
			public void onSuccess(OrderInfo orderInfo) {
				paid.add("paid");
			}

			@Override
			public void onFail(int status, String msg) {
				paid.add(status + " " + msg);
			}
		});
		page(16).findViewById(R.id.btnLeft).performClick();
		// The pay callback is awaited, not assumed to have run during the click.
		waitFor(() -> !paid.isEmpty());
		assertEquals(Arrays.asList("20000 未进行实名认证"), paid);
	}

	/**
	 * Parses the whole captured output on every call and keeps the text after "RESULT " on each
	 * matching line.
	 */
	private List<String> results() throws Exception {
		List<String> results = new ArrayList<String>();
		for (String line : printed.toString("UTF-8").split("\n")) {
			if (line.startsWith("RESULT ")) {
				results.add(line.substring("RESULT ".length()));
			}
		}
		return results;
	}

	/** The message of the next result the game printed, which has this code. */
	private String next(int code) throws Exception {
		// Waits until a result beyond read exists, then consumes it; a different code fails with
		// the whole line as the message.
		waitFor(() -> results().size() > read);
		String result = results().get(read++);
		assertTrue(result, result.startsWith(code + " "));
		return result.substring((code + " ").length());
	}

	/** The float logo the game's window shows, or null. */
	private ImageView logo() {
		// Searches every view added to the game's window manager, since the logo sits in a view of
		// its own.
		for (View view : ((ShadowWindowManagerImpl) Shadow.extract(game.getWindowManager())).getViews()) {
			if (view.findViewById(R.id.ivLogo) != null) {
				return (ImageView) view.findViewById(R.id.ivLogo);
			}
		}
		return null;
	}
}
