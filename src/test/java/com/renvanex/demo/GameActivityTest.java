package com.renvanex.demo;

import static com.renvanex.Wait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.BatteryManager;
import android.os.Looper;

import com.renvanex.open.account.data.model.LoginModel;
import com.renvanex.woa.OnRegisterListener;
import com.renvanex.woa.WoaSdk;
import com.renvanex.ymnsdk.YmnSdk;
import com.renvanex.ymnsdk.feature.YmnPluginWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs the example game: mvn test -Dtest=GameActivityTest -Dcalls="function arg arg;function".
 * With -Dplayer=name:password the player has that account on the stand-in server and logged in with
 * it last time on this device, so "login" logs in again by itself; -Dapps=package,package are the apps
 * on the device (com.tencent.mm for WeChat, com.tencent.mobileqq for QQ). The runner shows every screen
 * the SDK opens, and the player leaves each with Back.
 * Without calls (as in CI) it checks that the start created the plug-ins and ran their onInit.
 */
@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

	@Test
	public void startsThePlugins() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// the device's battery, which Robolectric's system does not announce
		app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100));
		String player = System.getProperty("player");
		if (player != null) {
			String[] account = player.split(":");
			register(account[0], account[1]);
			LoginModel.saveLoginRecord(account[0], account[1], 1);
		}
		if (System.getProperty("apps") != null) {
			for (String name : System.getProperty("apps").split(",")) {
				PackageInfo installed = new PackageInfo();
				installed.packageName = name;
				shadowOf(app.getPackageManager()).installPackage(installed);
			}
		}
		String calls = System.getProperty("calls");
		Intent intent = new Intent(app, GameActivity.class).putExtra("calls", calls);
		GameActivity game = Robolectric.buildActivity(GameActivity.class, intent).setup().get();
		Map<Activity, Intent> screens = new LinkedHashMap<Activity, Intent>();
		// results from the stand-in server arrive on other threads and are posted back
		for (long end = System.currentTimeMillis() + (calls == null ? 0 : 5000); System.currentTimeMillis() < end; ) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Intent started = shadowOf(app).getNextStartedActivity();
			if (started != null && started.getComponent() != null
					&& started.getComponent().getPackageName().equals(app.getPackageName())) {
				screens.put(Robolectric.buildActivity(Class.forName(started.getComponent().getClassName())
						.asSubclass(Activity.class), started).setup().get(), started);
				end = System.currentTimeMillis() + 5000;
			}
			for (Iterator<Map.Entry<Activity, Intent>> i = screens.entrySet().iterator(); i.hasNext(); ) {
				Map.Entry<Activity, Intent> screen = i.next();
				if (!screen.getKey().isFinishing()) {
					screen.getKey().onBackPressed();
				} else {
					i.remove();
					// the QQ app's sign-in answers the game, which asked for a result
					if (shadowOf(screen.getKey()).getResultIntent() != null) {
						shadowOf(game).receiveResult(screen.getValue(), shadowOf(screen.getKey()).getResultCode(),
								shadowOf(screen.getKey()).getResultIntent());
					}
				}
			}
			Thread.sleep(20);
		}

		List<String> created = new ArrayList<String>();
		for (YmnPluginWrapper plugin : YmnSdk.getPlugins()) {
			created.add(plugin.getClass().getName());
			assertSame(game, plugin.getContext());
		}
		assertEquals(Arrays.asList(YmnSdk.getPropertie("ymn_plugins").split(",")), created);
	}

	/** Starts the example game on these calls and returns what it printed. */
	public static String play(String calls) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		PrintStream console = System.out;
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			Robolectric.buildActivity(GameActivity.class, new Intent(app, GameActivity.class).putExtra("calls", calls)).setup();
		} finally {
			System.setOut(console);
		}
		return printed.toString("UTF-8");
	}

	private static void register(String name, String password) throws Exception {
		final String[] answer = new String[1];
		WoaSdk.register(RuntimeEnvironment.getApplication(), name, password, new OnRegisterListener() {
			@Override
			public void onSuccess(String sndaId, String userName, String userPassword) {
				answer[0] = "registered " + userName + " " + sndaId;
			}

			@Override
			public void onFailure(int code, String msg) {
				answer[0] = "not registered " + code + " " + msg;
			}
		});
		waitFor(() -> answer[0] != null);
		System.out.println("PLAYER " + answer[0]);
	}
}
