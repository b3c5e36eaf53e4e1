package com.renvanex.ymnsdk.sysfunc;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;

import com.renvanex.demo.GameActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SysfuncInterfaceTest {

	@Test
	public void theGameGetsTheBatteryLevelAndTheCopiedText() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, 7).putExtra(BatteryManager.EXTRA_SCALE, 9));
		assertTrue(GameActivityTest.play("sysfunc_battery_level;sysfunc_copy_clipboard 你好;sysfunc_get_clipboardcontent")
				.endsWith("RESULT 1108 77\nRESULT 1107 你好\n"));
	}
}
