/*
 * One class does both halves of the bonus reminder. The static methods schedule or cancel a
 * repeating RTC_WAKEUP alarm whose PendingIntent broadcasts back to this class. onReceive then
 * builds the notification from the intent's title and message extras. Scheduling and cancelling
 * build a PendingIntent with the same component and request code, so cancel finds the scheduled
 * alarm. Scheduling again replaces the alarm instead of adding a second one. Tapping the
 * notification opens VegasSlotsActivity.
 */
package com.evnerex.slots.vegas.game.utils;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evnerex.slots.vegas.game.R;
import com.evnerex.slots.vegas.game.VegasSlotsActivity;

/**
 * Schedules the bonus notification, and shows it as the receiver of the alarm.
 */
public class NotificationsManager extends BroadcastReceiver {
    private static final int NOTIFICATION_ID = 1;
    private static final String CHANNEL_ID = "bonus";

    /**
     * Removes both the shown notification and the pending alarm; the null extras do not matter,
     * because PendingIntent matching ignores extras.
     */
    public static void clearNotification(Context context) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(alarmIntent(context, null, null));
    }

    /**
     * The seconds are widened to long before multiplying: 8 hours is 28800 s, which gives
     * 28,800,000 ms. Spans above about 2,147,483 s would overflow as ints.
     */
    public static void scheduleRepeatingNotification(Context context, String message, String title, int firstSeconds, int repeatSeconds) {
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).setRepeating(AlarmManager.RTC_WAKEUP,
                System.currentTimeMillis() + firstSeconds * 1000L, repeatSeconds * 1000L, alarmIntent(context, message, title));
    }

    private static PendingIntent alarmIntent(Context context, String message, String title) {
        Intent intent = new Intent(context, NotificationsManager.class).putExtra("message", message).putExtra("title", title);
        // FLAG_UPDATE_CURRENT writes the newest title and message into the existing PendingIntent
        // instead of keeping the old extras. FLAG_IMMUTABLE stops the receiver of the alarm from
        // changing it.
        return PendingIntent.getBroadcast(context, NOTIFICATION_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Creating a channel that already exists is allowed and keeps the existing one; the
        // builder below needs the channel id.
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        // A plain intent for the activity, so a tap opens the game.
        PendingIntent open = PendingIntent.getActivity(context, 0, new Intent(context, VegasSlotsActivity.class), PendingIntent.FLAG_IMMUTABLE);
        // Uses the same id that clearNotification cancels, so each alarm replaces the previous
        // notification instead of stacking; auto-cancel removes it when tapped.
        manager.notify(NOTIFICATION_ID, new Notification.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.icon)
                .setContentTitle(intent.getStringExtra("title"))
                .setContentText(intent.getStringExtra("message"))
                .setContentIntent(open)
                .setAutoCancel(true)
                .build());
    }
}
