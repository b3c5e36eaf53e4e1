/*
 * Shows local notifications at once, or at a set time or repeatedly through AlarmManager. A
 * scheduled notification is a broadcast PendingIntent aimed at this receiver, carrying ticker,
 * title and message as extras; onReceive hands them to the immediate show. The title's hash is
 * both the notification id and the PendingIntent request code. So a later notification or schedule
 * with the same title replaces the earlier one, and cancelRepeating finds a schedule from its
 * title alone.
 */
package com.renvanex.ymnsdk.getui;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

/**
 * 本地通知：立即、定时、重复显示，按标题取消重复通知
 */
public class PushNotification extends BroadcastReceiver {

    private static final String CHANNEL_ID = "push";
    private static final String EXTRA_TICKER = "ticker";
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_MESSAGE = "message";

    public static void show(Context context, String tickerText, String title, String message) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from Android O; creating one whose id is already
        // registered leaves it in place, so doing it on each call is allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "推送通知", NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setTicker(tickerText)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true);
        // A tap opens the app's launch activity; if the package has none, the notification still
        // shows but a tap does nothing.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null) {
            builder.setContentIntent(PendingIntent.getActivity(context, 0, launch, PendingIntent.FLAG_IMMUTABLE));
        }
        // String.valueOf turns a null title into "null", so all untitled notifications share one
        // id.
        manager.notify(String.valueOf(title).hashCode(), builder.build());
    }

    public static void show(Context context, String tickerText, String title, String message, long when) {
        // RTC_WAKEUP reads when as wall-clock milliseconds and wakes the device to deliver the
        // broadcast.
        alarmManager(context).set(AlarmManager.RTC_WAKEUP, when, alarm(context, tickerText, title, message));
    }

    public static void repeating(Context context, String tickerText, String title, String message, long firstTime, long interval) {
        alarmManager(context).setRepeating(AlarmManager.RTC_WAKEUP, firstTime, interval, alarm(context, tickerText, title, message));
    }

    public static void cancelRepeating(Context context, String title) {
        // PendingIntents match on intent and request code, not on extras, so the null ticker and
        // message still find the one scheduled under this title. Cancelling the PendingIntent
        // itself keeps it from being reused afterwards.
        PendingIntent alarm = alarm(context, null, title, null);
        alarmManager(context).cancel(alarm);
        alarm.cancel();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        show(context, intent.getStringExtra(EXTRA_TICKER), intent.getStringExtra(EXTRA_TITLE), intent.getStringExtra(EXTRA_MESSAGE));
    }

    private static AlarmManager alarmManager(Context context) {
        return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    private static PendingIntent alarm(Context context, String tickerText, String title, String message) {
        Intent intent = new Intent(context, PushNotification.class)
                .putExtra(EXTRA_TICKER, tickerText)
                .putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_MESSAGE, message);
        // FLAG_UPDATE_CURRENT puts the new extras into an existing PendingIntent for the same
        // title instead of keeping the old ones.
        return PendingIntent.getBroadcast(context, String.valueOf(title).hashCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
