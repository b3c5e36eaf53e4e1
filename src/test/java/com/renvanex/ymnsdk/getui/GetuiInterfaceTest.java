/*
 * Plays push commands through the example game and YmnSdk.callFunction and checks them with
 * Robolectric's notification and alarm shadows. An immediate notification is found by its title, a
 * timed one appears first as an alarm whose PendingIntent is fired by hand, and cancelling by
 * title removes that alarm. The last command gives a time but no interval, and schedules an alarm
 * instead of showing a notification at once.
 */
package com.renvanex.ymnsdk.getui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.renvanex.demo.GameActivityTest;
import com.renvanex.ymnsdk.YmnSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class GetuiInterfaceTest {

	@Test
	public void showsSchedulesAndCancelsNotificationsAndGivesTheClientId() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		String printed = GameActivityTest.play("push_show_notification 新消息 每日奖励 登录领取体力;push_get_clientid");
		// The client id result is 1501 followed by at least eight word characters.
		assertTrue(printed, printed.matches("(?s).*RESULT 1501 \\w{8,}\n.*"));
		Notification shown = shown(notifications, "每日奖励");
		assertEquals("新消息", shown.tickerText);
		assertEquals("登录领取体力", shown.extras.getString(Notification.EXTRA_TEXT));

		// A time one minute ahead makes the call schedule an alarm instead of showing now.
		long first = System.currentTimeMillis() + 60000;
		YmnSdk.callFunction("push_show_notification", "体力", "体力已满", "快回来吧", first, AlarmManager.INTERVAL_DAY);
		ShadowAlarmManager.ScheduledAlarm daily = alarms.peekNextScheduledAlarm();
		assertEquals(first, daily.getTriggerAtMs());
		assertEquals(AlarmManager.INTERVAL_DAY, daily.getIntervalMs());
		daily.operation.send();
		// Firing the alarm and idling the main looper lets the posted work run, which shows the
		// notification.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("快回来吧", shown(notifications, "体力已满").extras.getString(Notification.EXTRA_TEXT));

		YmnSdk.callFunction("push_cancel_show_notification", "体力已满");
		// Cancelling by title leaves no alarm scheduled.
		assertNull(alarms.peekNextScheduledAlarm());
		GameActivityTest.play("push_show_notification 活动 周末活动 双倍经验 " + first);
		assertEquals(first, alarms.peekNextScheduledAlarm().getTriggerAtMs());
	}

	/**
	 * Finds a notification by its EXTRA_TITLE and fails the test, naming the title, when none
	 * matches.
	 */
	private static Notification shown(ShadowNotificationManager notifications, String title) {
		for (Notification each : notifications.getAllNotifications()) {
			if (title.equals(each.extras.getString(Notification.EXTRA_TITLE))) {
				return each;
			}
		}
		throw new AssertionError("no notification " + title);
	}
}
