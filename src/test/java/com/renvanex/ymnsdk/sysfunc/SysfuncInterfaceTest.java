/*
 * These Robolectric tests drive the game with a script of commands separated by semicolons, passed
 * to GameActivityTest.play. Each test first sets the device state the command reads through
 * Robolectric shadows: a battery broadcast, a connected Wi-Fi network, or a file in the app's
 * external files folder. It then checks either the text play returns, whose lines end "RESULT
 * <code> <value>", or the activity the app started.
 */
package com.renvanex.ymnsdk.sysfunc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;

import com.renvanex.FileProviderPaths;
import com.renvanex.demo.GameActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SysfuncInterfaceTest {

	@Test
	public void theGameGetsTheBatteryLevelAndTheCopiedText() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The broadcast is sticky, so a receiver registered later, during play, still gets this
		// intent with level 7 of scale 9.
		app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, 7).putExtra(BatteryManager.EXTRA_SCALE, 9));
		// 7 of 9 is 77.7 percent, and the game reports 77, so the level is truncated, not rounded.
		// The text is copied and then read back, so 1107 must echo exactly what was copied,
		// including non-ASCII text.
		assertTrue(GameActivityTest.play("sysfunc_battery_level;sysfunc_copy_clipboard 你好;sysfunc_get_clipboardcontent")
				.endsWith("RESULT 1108 77\nRESULT 1107 你好\n"));
	}

	@Test
	public void theGameGetsTheWifiLevel() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Without a connected Wi-Fi NetworkInfo the game would not see Wi-Fi as the active
		// connection.
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		WifiInfo wifi = ShadowWifiInfo.newInstance();
		shadowOf(wifi).setBSSID("02:00:00:00:01:00");
		// the signal at 80% of the scale, level 4 of 0 to 5
		ShadowWifiManager.setSignalLevelInPercent(0.8f);
		shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
		String printed = GameActivityTest.play("sysfunc_network_level");
		// The percent is static shadow state shared by every test. It is reset before the
		// assertion, so a failure still leaves 1f for the tests that follow.
		ShadowWifiManager.setSignalLevelInPercent(1f);
		assertTrue(printed, printed.endsWith("RESULT 1109 4\n"));
	}

	@Test
	public void theInstallerGetsAnApkFromTheGamesExternalFiles() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		FileProviderPaths.reread();
		File apk = new File(app.getExternalFilesDir(null), "game-a.apk");
		// One byte is enough for the file to exist.
		Files.write(apk.toPath(), new byte[] {1});
		GameActivityTest.play("sysfunc_install_apk " + apk.getPath());
		Intent installer = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, installer.getAction());
		// The installer gets a content URI instead of the file's path.
		assertEquals("content", installer.getData().getScheme());
	}
}
