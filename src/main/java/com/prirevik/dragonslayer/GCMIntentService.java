package com.prirevik.dragonslayer;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.prirevik.common.util.EnumLookup;
import com.prirevik.dragonslayer.android.PushNotificationManager;
import com.prirevik.dragonslayer.enummap.NotificationType;
import com.prirevik.dragonslayer.enummap.PreferenceKey;

/**
 * Receives push messaging callbacks and keeps the registration ID in the "rpgPrefs" preferences.
 */
public class GCMIntentService extends com.google.android.gcm.a_2 {

    public GCMIntentService() {
        super("YOUR_GCM_SENDER_ID");
    }

    @Override
    protected void c(Context context, String registrationID) {
        // Stores the new registration ID where the unregister callback removes it.
        SharedPreferences storedPrefs = context.getSharedPreferences("rpgPrefs", 0);
        SharedPreferences.Editor preferencesEditor = storedPrefs.edit();
        preferencesEditor.putString(PreferenceKey.REGISTRATION.name(), registrationID);
        preferencesEditor.commit();
        com.google.android.gcm.b_2.a(context, true);
    }

    @Override
    protected void d(Context context, String registrationID) {
        // The stored ID is removed only when the check on line 194 returns true.
        boolean registered = com.google.android.gcm.b_2.e(context);
        if (registered) {
            SharedPreferences storedPrefs = context.getSharedPreferences("rpgPrefs", 0);
            SharedPreferences.Editor preferencesEditor = storedPrefs.edit();
            preferencesEditor.remove(PreferenceKey.REGISTRATION.name());
            preferencesEditor.commit();
        }
    }

    @Override
    protected void a(Context context, Intent data) {
        // Stays -1 when the extra is missing or is not a number.
        long userID = -1L;
        if (data.getExtras().containsKey("userID")) {
            try {
                userID = Long.parseLong(data.getExtras().getString("userID"));
            } catch (NumberFormatException nfe) {}
        }

        // An unknown or missing message type becomes INVALID instead of failing.
        NotificationType type = EnumLookup.lookup(NotificationType.class, data.getExtras().getString("messageType"), NotificationType.INVALID);
        showNotification(context, data.getExtras().getString("customTitle"), data.getExtras().getString("message"), type, userID, data.getExtras());
    }

    @Override
    protected void a(Context context, int total) {}

    @Override
    public void b(Context context, String registrationID) {}

    @Override
    protected boolean a(Context context, String data) {
        return super.a(context, data);
    }

    private static void showNotification(Context context, String title, String message, NotificationType type, long userID,
            Bundle extrasFromMessage) {
        // A null or blank title is replaced with the app name.
        title = (title == null || title.trim().length() == 0) ? context.getString(R.string.app_name) : title;
        PushNotificationManager.postNotification(context, title, message, type, userID, -1L);
    }

}
