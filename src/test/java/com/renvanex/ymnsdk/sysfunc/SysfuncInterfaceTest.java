package com.renvanex.ymnsdk.sysfunc;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;

import com.renvanex.demo.GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

@RunWith(RobolectricTestRunner.class)
public class SysfuncInterfaceTest {

	@Test
	public void theGameGetsTheBatteryLevelAndTheCopiedText() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, 7).putExtra(BatteryManager.EXTRA_SCALE, 9));
		Intent intent = new Intent(app, GameActivity.class).putExtra("calls",
				"sysfunc_battery_level;sysfunc_copy_clipboard 你好;sysfunc_get_clipboardcontent");
		PrintStream console = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			Robolectric.buildActivity(GameActivity.class, intent).setup();
		} finally {
			System.setOut(console);
		}
		assertTrue(printed.toString("UTF-8").endsWith("RESULT 1108 77\nRESULT 1107 你好\n"));
	}
}
