/*
 * Listener for the sound section's music switch: it saves MUSIC_ENABLED and turns music on or off
 * in the app's sound manager right away.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.enummap.NotificationPref;

class MusicToggleListener implements SwitchListener {

    final SettingsDialog owner;

    MusicToggleListener(SettingsDialog owner) {
        this.owner = owner;
    }

    @Override
    public void switched(boolean newValue) {
        NotificationPref.MUSIC_ENABLED.setEnabled(newValue);
        AppHolder.app.getSoundManager().setMusicEnabled(newValue);

    }
}
