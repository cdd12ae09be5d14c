/*
 * Robolectric tests for notifications from two sources: alarms the launcher schedules and cancels
 * by key, and messages pushed through GCMIntentService. The first test schedules through the
 * activity, fires the one alarm left and reads the notification it posts. The second pushes
 * messages and checks that they merge into one notification. It then dismisses that notification
 * through its delete intent and finally launches the game again, which clears everything.
 */
package com.prirevik.dragonslayer.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import com.prirevik.dragonslayer.GCMIntentService;
import com.prirevik.dragonslayer.R;
import com.prirevik.dragonslayer.text.TextKeys;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;

/**
 * Local notifications the game queues and cancels through the activity, and pushed ones, posted together.
 */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationManagerTest {

    private static String[] lines(Notification notification) {
        // The text lines are turned into Strings so that assertArrayEquals compares text, not
        // CharSequence implementations. A notification without text lines gives null here, and the
        // length access then throws.
        CharSequence[] lines = notification.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES);
        String[] text = new String[lines.length];
        for (int i = 0; i < lines.length; i++) text[i] = lines[i].toString();
        return text;
    }

    /** A message from the push service, handed to GCMIntentService as GCM does. */
    private static void push(String type, String title, String message) {
        // Every push carries the same userID; only the type, the title and the message change from
        // call to call.
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("messageType", type).putExtra("customTitle", title)
                .putExtra("message", message).putExtra("userID", "42");
        // startCommand(0, 1) passes flags 0 and start id 1, which queues the intent for the
        // service's worker thread.
        Robolectric.buildService(GCMIntentService.class, intent).create().startCommand(0, 1);
        for (Looper looper : ShadowLooper.getAllLoopers()) { // the service handles its intents on a thread of its own
            // Only the looper of the thread that IntentService names after the service is idled,
            // so the queued intent runs before push returns.
            if (looper.getThread().getName().equals("IntentService[GCMIntentService]")) shadowOf(looper).idle();
        }
    }

    @Test
    public void theGameQueuesAndCancelsAlarmsThatPostTheirNotification() {
        AndroidLauncher launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        ShadowAlarmManager alarms = shadowOf(launcher.getSystemService(AlarmManager.class));
        ShadowNotificationManager shown = shadowOf(launcher.getSystemService(NotificationManager.class));
        long inAnHour = System.currentTimeMillis() + TimeUnit.HOURS.toMillis(1);

        // Three schedules under two keys, then one cancel: the second FREE_STAMINA call replaces
        // the first, and STAMINA_FULL:42 is removed, which leaves one alarm.
        launcher.scheduleNotification("STAMINA_FULL:42", inAnHour, "");
        launcher.scheduleNotification("FREE_STAMINA", inAnHour, "");
        launcher.scheduleNotification("FREE_STAMINA", inAnHour + 1000, "");
        launcher.cancelNotification("STAMINA_FULL:42");
        assertEquals("one alarm a key, the cancelled one gone", 1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getScheduledAlarms().get(0);
        // The alarm that survives carries the later time, which shows that the second schedule
        // replaced the first instead of being ignored.
        assertEquals(inAnHour + 1000, alarm.getTriggerAtMs());
        assertEquals(0, shown.size());

        alarms.fireAlarm(alarm);
        // The fired alarm's intent is handled on the main looper, which must be idled before any
        // notification is posted.
        ShadowLooper.idleMainLooper();
        Notification notification = shown.getAllNotifications().get(0);
        assertEquals(TextKeys.notificationTitleFreeStamina.toString(), notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(TextKeys.notificationFreeStamina.toString(), notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void pushedMessagesGatherInOneNotificationUntilItIsDismissedOrTheGameOpens() throws Exception {
        AndroidLauncher launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        ShadowNotificationManager shown = shadowOf(launcher.getSystemService(NotificationManager.class));

        push("FIGHT_PIT_PROMOTION", "", "You were promoted.");
        push("CRYPT_RAID_ENDING", "Crypt", "The raid ends soon.");
        // Both pushes land in one notification, which takes the latest title, counts 2 messages
        // and lists them newest first.
        assertEquals(1, shown.size());
        Notification notification = shown.getAllNotifications().get(0);
        assertEquals("Crypt", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(2, notification.number);
        assertArrayEquals(new String[] { "The raid ends soon.", "You were promoted." }, lines(notification));

        // Sending the delete intent stands for the user dismissing the notification.
        notification.deleteIntent.send();
        ShadowLooper.idleMainLooper();
        // A title of a single space counts as blank.
        push("FIGHT_PIT_PROMOTION", " ", "Promoted again.");
        notification = shown.getAllNotifications().get(0);
        assertEquals("a blank title is the game's name", launcher.getString(R.string.app_name), notification.extras.getString(Notification.EXTRA_TITLE));
        assertArrayEquals("dismissing forgets the messages shown", new String[] { "Promoted again." }, lines(notification));

        // A second launch of the activity is enough to remove every notification.
        Robolectric.buildActivity(AndroidLauncher.class).setup();
        assertTrue("opening the game clears them", shown.getAllNotifications().isEmpty());
    }
}
