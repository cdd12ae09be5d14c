/*
 * Clears every entry in the private "rpg_saved_notifications_v2" preferences whenever the
 * broadcast arrives, or when clearSavedNotifications is called directly.
 */
package com.prirevik.dragonslayer.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class DeleteNotificationListener extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        clearSavedNotifications(context);
    }

    public static void clearSavedNotifications(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences("rpg_saved_notifications_v2", Context.MODE_PRIVATE).edit();
        editor.clear();
        // commit writes synchronously, so the preferences are empty by the time this method
        // returns.
        editor.commit();
    }

}
