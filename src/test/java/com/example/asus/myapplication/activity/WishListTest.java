package com.example.asus.myapplication.activity;

import static com.renvanex.Wait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.example.asus.myapplication.R;
import com.example.asus.myapplication.utils.MyinfoPreferences;
import com.yanzhenjie.recyclerview.SwipeMenuLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WishListTest {

	/**
	 * JUnit builds a new instance for each test method, so each test gets its own tag.
	 */
	private final String tag = UUID.randomUUID().toString();

	/** Public and own lists, swipe to delete (own only), report. */
	@Test
	public void listsDeletesAndReports() throws Exception {
		// A device_no other than this device's id makes the wish someone else's, so it shows only
		// in the public list.
		createWish("other-" + tag, "别人的心愿 " + tag);
		ActivityHeart activity = Robolectric.setupActivity(ActivityHeart.class);
		awaitLoaded(activity);
		assertTrue(rows(activity).contains("别人的心愿 " + tag));

		// Using the id kept in MyinfoPreferences makes this wish the device's own. It is created
		// after the first load, so the tab click must fetch again before the row appears.
		createWish(MyinfoPreferences.get().getString("id", null), "我的心愿 " + tag);
		click(activity, R.id.allheart);
		assertTrue(rows(activity).contains("我的心愿 " + tag));
		assertTrue(rows(activity).contains("别人的心愿 " + tag));

		// Deleting someone else's wish has to fail with a toast, and the row stays for the report
		// below.
		swipeAndDelete(activity, "别人的心愿 " + tag);
		waitFor(() -> "删除失败".equals(ShadowToast.getTextOfLatestToast()));

		row(activity, "别人的心愿 " + tag).findViewById(R.id.report).performClick();
		waitFor(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));

		// The own tab must show this wish and nothing else.
		click(activity, R.id.myheart);
		List<String> mine = new ArrayList<String>();
		mine.add("我的心愿 " + tag);
		assertEquals(mine, rows(activity));

		swipeAndDelete(activity, "我的心愿 " + tag);
		// The own list empties once the delete's answer has been handled.
		waitFor(() -> rows(activity).isEmpty());
		click(activity, R.id.allheart);
		assertFalse(rows(activity).contains("我的心愿 " + tag));
	}

	/** Without a network each list says so and drops its loading overlay; a tap on the tab loads it again. */
	@Test
	public void listsFailWithoutNetwork() throws Exception {
		// Created before the proxy is set, so this request still reaches the server.
		createWish("other-" + tag, "别人的心愿 " + tag);
		// Every request goes to a proxy that no one listens on.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "1");
		ActivityHeart activity;
		try {
			activity = Robolectric.setupActivity(ActivityHeart.class);
			awaitLoaded(activity);
			assertEquals("网络请求失败", ShadowToast.getTextOfLatestToast());
			click(activity, R.id.myheart);
			// Each tab reports its own failure, so loading the second tab adds a second toast.
			assertEquals(2, ShadowToast.shownToastCount());
		} finally {
			// Cleared in finally so the dead proxy can't outlast a failed assertion and break
			// later requests.
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
		}
		// With the proxy gone, tapping the tab loads the public list again.
		click(activity, R.id.allheart);
		assertTrue(rows(activity).contains("别人的心愿 " + tag));
	}

	/** Send a wish from the form (the first try meets a server error and keeps the form), back to the list with the wish in it. */
	@Test
	public void sendsAWish() throws Exception {
		ActivityHeart list = Robolectric.setupActivity(ActivityHeart.class);
		awaitLoaded(list);
		list.findViewById(R.id.heartInsert).performClick();
		// The list's add button starts the form; its intent is taken here and used to build the
		// form activity.
		Intent intent = shadowOf(list).getNextStartedActivity();
		ActivityHeartInsert form = Robolectric.buildActivity(ActivityHeartInsert.class, intent).setup().get();
		((EditText) form.findViewById(R.id.hertmsg)).setText("  想去看海 " + tag + " ");
		// The next create_wish answers 500, so the first send fails and the form stays open.
		outage("/main/create_wish");
		form.findViewById(R.id.btn_insert).performClick();
		waitFor(() -> "网络请求失败".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(form.isFinishing());
		form.findViewById(R.id.btn_insert).performClick();
		waitFor(() -> "许愿成功".equals(ShadowToast.getTextOfLatestToast()));
		// The second send succeeds, closes the form and starts the list again.
		assertTrue(form.isFinishing());

		intent = shadowOf(form).getNextStartedActivity();
		assertEquals(ActivityHeart.class.getName(), intent.getComponent().getClassName());
		ActivityHeart back = Robolectric.buildActivity(ActivityHeart.class, intent).setup().get();
		awaitLoaded(back);
		// The text was typed with surrounding spaces; the newest row shows it without them.
		assertEquals("想去看海 " + tag, rows(back).get(0));
	}

	private static void createWish(String device, String contents) throws Exception {
		// days is always 5 for wishes created here.
		FormBody form = new FormBody.Builder().add("device_no", device).add("contents", contents).add("days", "5").build();
		// execute is synchronous; the response is closed unread, since only the side effect on the
		// server matters.
		new OkHttpClient().newCall(new Request.Builder().url("http://www.service.example/main/create_wish").post(form).build())
				.execute().close();
	}

	/** The stand-in server answers the next request to this path with 500 and no body. */
	private static void outage(String path) throws Exception {
		new OkHttpClient().newCall(new Request.Builder().url("http://www.service.example/standin/marketing/outage?times=1&path=" + path).build())
				.execute().close();
	}

	private static void click(Activity activity, int id) throws Exception {
		activity.findViewById(id).performClick();
		// Waits for the overlay to hide, so a click returns after the list it asked for has
		// loaded. If the overlay is already hidden, the wait ends at once.
		awaitLoaded(activity);
	}

	private static void awaitLoaded(Activity activity) throws Exception {
		waitFor(() -> activity.findViewById(R.id.baeijing).getVisibility() == View.GONE);
	}

	private static List<String> rows(Activity activity) {
		RecyclerView recycle = activity.findViewById(R.id.recycle);
		List<String> rows = new ArrayList<String>();
		// Only attached child views are read, so the result holds the rows laid out on screen, not
		// every item in the adapter.
		for (int i = 0; i < recycle.getChildCount(); i++) {
			rows.add(((TextView) recycle.getChildAt(i).findViewById(R.id.contents)).getText().toString());
		}
		return rows;
	}

	private static View row(Activity activity, String text) {
		RecyclerView recycle = activity.findViewById(R.id.recycle);
		for (int i = 0; i < recycle.getChildCount(); i++) {
			View row = recycle.getChildAt(i);
			if (text.equals(((TextView) row.findViewById(R.id.contents)).getText().toString())) {
				return row;
			}
		}
		// Fails the test and names the text that no row showed.
		throw new AssertionError("no row " + text);
	}

	/** Drags the row leftwards with the finger, then taps the delete item the swipe shows. */
	private static void swipeAndDelete(Activity activity, String text) throws Exception {
		RecyclerView recycle = activity.findViewById(R.id.recycle);
		View row = row(activity, text);
		// y is the row's vertical middle; x starts 10 px inside the list's right edge.
		float y = row.getTop() + row.getHeight() / 2f;
		float x = recycle.getWidth() - 10;
		long t = SystemClock.uptimeMillis();
		recycle.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// Ten moves of 40 px, 10 ms apart, drag the finger 400 px left; the up event lands at that
		// same point 120 ms after the down.
		for (int i = 1; i <= 10; i++) {
			recycle.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x - i * 40, y, 0));
		}
		recycle.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x - 400, y, 0));
		// Lets the menu finish opening before the check.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		// The row view is itself the SwipeMenuLayout, so the cast reads its menu state.
		assertTrue(((SwipeMenuLayout) row).isRightMenuOpen());
		ViewGroup menu = row.findViewById(com.yanzhenjie.recyclerview.R.id.swipe_right);
		// The first child of the right menu is the delete item.
		menu.getChildAt(0).performClick();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		// Robolectric draws no frames, and the menu's closing scroll moves only when the row is drawn.
		recycle.draw(new Canvas(Bitmap.createBitmap(recycle.getWidth(), recycle.getHeight(), Bitmap.Config.ARGB_8888)));
	}
}
