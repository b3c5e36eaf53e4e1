package com.renvanex.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;

import com.renvanex.ymnsdk.YmnSdk;
import com.renvanex.ymnsdk.feature.YmnPluginWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runs the example game: mvn test -Dtest=GameActivityTest -Dcalls="function arg arg;function".
 * Without calls (as in CI) it checks that the start created the plug-ins and ran their onInit.
 */
@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

	@Test
	public void startsThePlugins() throws InterruptedException {
		// the device's battery, which Robolectric's system does not announce
		RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100));
		String calls = System.getProperty("calls");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class).putExtra("calls", calls);
		GameActivity game = Robolectric.buildActivity(GameActivity.class, intent).setup().get();
		// results from the stand-in server arrive on other threads and are posted back
		for (long end = System.currentTimeMillis() + (calls == null ? 0 : 3000); System.currentTimeMillis() < end; ) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}

		List<String> created = new ArrayList<String>();
		for (YmnPluginWrapper plugin : YmnSdk.getPlugins()) {
			created.add(plugin.getClass().getName());
			assertSame(game, plugin.getContext());
		}
		assertEquals(Arrays.asList(YmnSdk.getPropertie("ymn_plugins").split(",")), created);
	}
}
