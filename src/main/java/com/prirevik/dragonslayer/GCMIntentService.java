/*
 * Receives Google Cloud Messaging callbacks. A new registration ID is saved in the rpgPrefs shared
 * preferences and marked as registered on the server, and an unregistration removes it. Each
 * incoming message is turned into a local notification through PushNotificationManager, with the
 * user ID, notification type, title and text taken from the message extras.
 */
package com.prirevik.dragonslayer;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.android.gcm.GCMBaseIntentService;
import com.google.android.gcm.GCMRegistrar;
import com.prirevik.common.util.EnumLookup;
import com.prirevik.dragonslayer.android.PushNotificationManager;
import com.prirevik.dragonslayer.enummap.NotificationType;
import com.prirevik.dragonslayer.enummap.PreferenceKey;

public class GCMIntentService extends GCMBaseIntentService {

    public GCMIntentService() {
        // The base class is given the sender ID it registers against.
        super("YOUR_GCM_SENDER_ID");
    }

    @Override
    protected void onRegistered(Context context, String registrationID) {
        // Mode 0 opens the preferences as private to the app. commit writes them synchronously
        // before the server flag is set.
        SharedPreferences storedPrefs = context.getSharedPreferences("rpgPrefs", 0);
        SharedPreferences.Editor preferencesEditor = storedPrefs.edit();
        preferencesEditor.putString(PreferenceKey.REGISTRATION.name(), registrationID);
        preferencesEditor.commit();
        GCMRegistrar.setRegisteredOnServer(context, true);
    }

    @Override
    protected void onUnregistered(Context context, String registrationID) {
        // The stored ID is removed only while the app is registered on the server.
        boolean registered = GCMRegistrar.isRegisteredOnServer(context);
        if (registered) {
            SharedPreferences storedPrefs = context.getSharedPreferences("rpgPrefs", 0);
            SharedPreferences.Editor preferencesEditor = storedPrefs.edit();
            preferencesEditor.remove(PreferenceKey.REGISTRATION.name());
            preferencesEditor.commit();
        }
    }

    @Override
    protected void onMessage(Context context, Intent data) {
        // The user ID stays -1 when the extra is absent or is not a valid long.
        long userID = -1L;
        if (data.getExtras().containsKey("userID")) {
            try {
                userID = Long.parseLong(data.getExtras().getString("userID"));
            } catch (NumberFormatException nfe) {}
        }

        // An absent or unknown messageType falls back to NotificationType.INVALID.
        NotificationType type = EnumLookup.lookup(NotificationType.class, data.getExtras().getString("messageType"), NotificationType.INVALID);
        showNotification(context, data.getExtras().getString("customTitle"), data.getExtras().getString("message"), type, userID, data.getExtras());
    }

    @Override
    protected void onDeletedMessages(Context context, int total) {}

    @Override
    public void onError(Context context, String registrationID) {}

    @Override
    protected boolean onRecoverableError(Context context, String data) {
        return super.onRecoverableError(context, data);
    }

    private static void showNotification(Context context, String title, String message, NotificationType type, long userID,
            Bundle extrasFromMessage) {
        // A null or blank title is replaced by the app name; for example, a title of only spaces
        // becomes the app_name string.
        title = (title == null || title.trim().length() == 0) ? context.getString(R.string.app_name) : title;
        PushNotificationManager.postNotification(context, title, message, type, userID, -1L);
    }

}
