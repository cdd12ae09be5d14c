/*
 * Listener for the chat section's music switch: it saves MUSIC_ENABLED and then applies the new
 * value to the app's sound manager at once.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.enummap.NotificationPref;

class MusicSettingListener implements SwitchListener {

    final SettingsDialog owner;

    MusicSettingListener(SettingsDialog owner) {
        this.owner = owner;
    }

    @Override
    public void switched(boolean newValue) {
        NotificationPref.MUSIC_ENABLED.setEnabled(newValue);
        AppHolder.app.getSoundManager().setMusicEnabled(newValue);
    }
}
