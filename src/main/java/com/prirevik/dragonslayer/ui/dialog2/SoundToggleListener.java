/*
 * Listener for the sound-effects switch: it saves SOUND_ENABLED and passes the new value to the
 * app's sound manager, so the change applies immediately.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.enummap.NotificationPref;

class SoundToggleListener implements SwitchListener {

    final SettingsDialog owner;

    SoundToggleListener(SettingsDialog owner) {
        this.owner = owner;
    }

    @Override
    public void switched(boolean newValue) {
        NotificationPref.SOUND_ENABLED.setEnabled(newValue);
        AppHolder.app.getSoundManager().setSoundEnabled(newValue);
    }
}
