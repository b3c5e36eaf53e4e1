/*
 * Checks NativeManager in both directions. invokeMethod passes a function name and JSON arguments
 * to the host and returns whether it was accepted; the main looper is idled so the host's work
 * runs. onCallBack turns an engine callback into a result collected in UserWrapper.results.
 */
package com.renvanex.JNI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The engine's native library is not in the tree: instrumenting com.renvanex.JNI lets Robolectric
 * turn nativeOnCallBack into a no-op.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.renvanex.JNI")
public class NativeManagerTest {

	@Test
	public void callsReachTheHostAndResultsReachTheEngine() {
		Activity game = Robolectric.setupActivity(Activity.class);
		NativeManager.init(game);
		// Arguments are a JSON object keyed by position, "0" being the first.
		assertEquals(true, NativeManager.invokeMethod("sysfunc_copy_clipboard", "{\"0\":\"abc\"}"));
		shadowOf(Looper.getMainLooper()).idle();
		ClipboardManager clipboard = (ClipboardManager) game.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("abc", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		// An empty function name is refused with false.
		assertEquals(false, NativeManager.invokeMethod("", "{}"));
		// a function with arguments runs once, with them
		shadowOf(game).clearNextStartedActivities();
		NativeManager.invokeMethod("marketing_show_news", "{\"0\":\"活动\"}");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("活动", shadowOf(game).getNextStartedActivity().getStringExtra("title"));
		// No second activity was started, so the function ran exactly once.
		assertNull(shadowOf(game).getNextStartedActivity());

		// For code 102 the uid/session JSON comes out as result 0 carrying only the session, as
		// token.
		new NativeManager().onCallBack(102, "{\"uid\":\"10001\",\"session\":\"s-1\",\"ext\":null}");
		assertEquals("[0 {token=s-1}]", UserWrapper.results.toString());
	}
}
