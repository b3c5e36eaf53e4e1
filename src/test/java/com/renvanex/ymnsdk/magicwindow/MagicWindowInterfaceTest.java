/*
 * Starts the example game with a deep link and a calls extra, and reads the RESULT lines it prints
 * from a captured System.out. The launch link's query is returned by the first
 * magicwindow_get_uri, the second call gets 1302 with "uri is null", and a link delivered later by
 * newIntent is reported without any call.
 */
package com.renvanex.ymnsdk.magicwindow;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.renvanex.demo.GameActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

@RunWith(RobolectricTestRunner.class)
public class MagicWindowInterfaceTest {

	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
	private PrintStream console;

	@Before
	public void readTheGamesOutput() throws Exception {
		console = System.out;
		// Autoflush is on, so everything printed is in the buffer when the test reads it.
		System.setOut(new PrintStream(printed, true, "UTF-8"));
	}

	@After
	public void restoreTheConsole() {
		// Restores the real console for the tests after this one.
		System.setOut(console);
	}

	@Test
	public void givesTheLinkTheGameWasOpenedWith() throws Exception {
		Intent link = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class)
				.setData(Uri.parse("renvanex://game/open?room=12&from=mlink"))
				.putExtra("calls", "magicwindow_get_uri;magicwindow_get_uri");
		ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class, link).setup();
		String results = printed.toString("UTF-8");
		assertTrue(results, results.contains("RESULT 1300 MagicWindowSDK init success"));
		assertTrue(results, results.contains("RESULT 1301 room=12&from=mlink\nRESULT 1302 uri is null"));

		game.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("renvanex://game/open?level=3")));
		// The new link's query must be the last line printed.
		assertTrue(printed.toString("UTF-8").endsWith("RESULT 1301 level=3\n"));
	}
}
