/*
 * Schedules notifications as alarms and posts them through one shared notification. enqueue builds
 * an alarm intent whose data is the key and whose extras carry the type, title and message.
 * AlarmReceiver reads those extras back and calls postNotification. postNotification saves the
 * message under its time, reads back every saved message, sorts them and shows them all as inbox
 * lines, with a delete intent to DeleteNotificationListener.
 */
package com.prirevik.dragonslayer.android;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.prirevik.common.collect.Pair;
import com.prirevik.common.util.EnumLookup;
import com.prirevik.dragonslayer.R;
import com.prirevik.dragonslayer.enummap.NotificationPref;
import com.prirevik.dragonslayer.enummap.NotificationScheduler;
import com.prirevik.dragonslayer.enummap.NotificationType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Local and push notifications. A queued notification is an alarm that fires AlarmReceiver at its
 * time; its title and text are resolved when it is queued, while the game's texts are loaded.
 * Posted messages are kept in the "rpg_saved_notifications_v2" preferences and shown together,
 * newest first, in one notification until the game is opened or the notification dismissed.
 */
public class PushNotificationManager {

    private static final String SAVED_NOTIFICATIONS = "rpg_saved_notifications_v2";
    private static final String CHANNEL_ID = "rpg";
    /**
     * A fixed id means each post replaces the single notification on screen instead of adding
     * another.
     */
    private static final int NOTIFICATION_ID = 1;
    private static final String EXTRA_TYPE = "messageType";
    private static final String EXTRA_TITLE = "customTitle";
    private static final String EXTRA_MESSAGE = "message";

    private final AlarmManager alarmManager;

    public PushNotificationManager(Context context) {
        this.alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    /**
     * Queues the notification for the key at the given epoch time, replacing one queued earlier
     * under the same key. A key is a NotificationType name, optionally followed by ":" and more.
     */
    public void enqueue(Context context, String key, long time, String extra) {
        // A type name that matches no constant becomes INVALID instead of throwing.
        NotificationType type = typeOf(key);
        Intent intent = alarmIntent(context, key);
        intent.putExtra(EXTRA_TYPE, type.name());
        intent.putExtra(EXTRA_TITLE, String.valueOf(NotificationScheduler.getNotificationText(type)));
        // The whole key, including any suffix after ":", goes to the text lookup as its argument.
        intent.putExtra(EXTRA_MESSAGE, String.valueOf(NotificationScheduler.getNotificationTextWithArg(type, key)));
        // RTC_WAKEUP takes wall-clock milliseconds and wakes the device when the alarm is due. The
        // pending intent matches on the intent's data, so an alarm set for a key that already has
        // one replaces it.
        this.alarmManager.set(AlarmManager.RTC_WAKEUP, time, pendingBroadcast(context, intent));
    }

    public void removeQueued(Context context, String key) {
        // An intent with the same data matches the queued alarm's intent, so cancel finds the
        // alarm without needing its extras.
        this.alarmManager.cancel(pendingBroadcast(context, alarmIntent(context, key)));
    }

    /**
     * Removes the notification shown and the messages it held.
     */
    public static void clearNotifications(Context context) {
        notificationManager(context).cancelAll();
        DeleteNotificationListener.clearSavedNotifications(context);
    }

    /**
     * Shows the message, unless notifications or this type of them are switched off in the
     * settings. A negative time means now.
     */
    public static void postNotification(Context context, String title, String message, NotificationType type, long userID, long time) {
        NotificationPref pref = NotificationPref.fromNotificationType(type);
        // The master switch is checked first; a type with no matching preference is controlled by
        // the master switch alone.
        if (!NotificationPref.NOTIFS_ENABLED.isEnabled() || (pref != null && !pref.isEnabled())) {
            return;
        }
        long when = time < 0 ? System.currentTimeMillis() : time;
        SharedPreferences saved = context.getSharedPreferences(SAVED_NOTIFICATIONS, Context.MODE_PRIVATE);
        // Messages are keyed by time in milliseconds, so two messages posted in the same
        // millisecond share a key and the later one replaces the earlier. commit writes
        // synchronously, so getAll below already includes this message.
        saved.edit().putString(Long.toString(when), message).commit();
        List<Pair<Long, String>> records = new ArrayList<Pair<Long, String>>();
        for (Map.Entry<String, ?> entry : saved.getAll().entrySet()) {
            // Keys come back as strings and are parsed back to the times they were saved under.
            records.add(new Pair<Long, String>(Long.valueOf(entry.getKey()), String.valueOf(entry.getValue())));
        }
        Collections.sort(records, new RecordComparator());
        Notification.InboxStyle lines = new Notification.InboxStyle();
        for (Pair<Long, String> record : records) {
            lines.addLine(record.getSecond());
        }

        NotificationManager manager = notificationManager(context);
        // Creating a channel that already exists does not add a second channel, so this runs on
        // every post.
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, context.getString(R.string.app_name),
                NotificationManager.IMPORTANCE_DEFAULT));
        // Tapping the notification opens the app's launch activity, and auto-cancel removes the
        // notification on that tap.
        Intent open = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Intent delete = new Intent(context, DeleteNotificationListener.class);
        // The number shown is the count of saved messages, and the content text is the message
        // just posted.
        Notification notification = new Notification.Builder(context, CHANNEL_ID)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(title)
                .setContentText(message)
                .setWhen(when)
                .setNumber(records.size())
                .setStyle(lines)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_IMMUTABLE))
                .setDeleteIntent(PendingIntent.getBroadcast(context, 0, delete, PendingIntent.FLAG_IMMUTABLE))
                .build();
        manager.notify(NOTIFICATION_ID, notification);
    }

    private static NotificationType typeOf(String key) {
        // Only the part before the first ":" names the type. For example, the key "X:5" looks up
        // X, and a key with no ":" is looked up whole.
        return EnumLookup.lookup(NotificationType.class, key.split(":")[0], NotificationType.INVALID);
    }

    /** The key is the intent's data, so each key has an alarm of its own. */
    private static Intent alarmIntent(Context context, String key) {
        // The key becomes the scheme-specific part of a URI with the scheme "notification". Intent
        // matching compares data, so keys with different text get separate alarms.
        return new Intent(context, AlarmReceiver.class).setData(Uri.fromParts("notification", key, null));
    }

    private static PendingIntent pendingBroadcast(Context context, Intent intent) {
        // FLAG_UPDATE_CURRENT writes the new extras into a matching pending intent that already
        // exists. Every alarm shares request code 0, so the data alone tells the alarms apart.
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private static NotificationManager notificationManager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Posts a queued notification when its alarm fires.
     */
    public static class AlarmReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            NotificationType type = EnumLookup.lookup(NotificationType.class, intent.getStringExtra(EXTRA_TYPE), NotificationType.INVALID);
            // The time passed is -1, and a negative time makes the notification show the current
            // time.
            postNotification(context, intent.getStringExtra(EXTRA_TITLE), intent.getStringExtra(EXTRA_MESSAGE), type, -1L, -1L);
        }
    }
}
