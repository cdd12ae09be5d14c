/*
 * Listener for one chat channel's switch: it writes the new value to that channel's preference.
 * The channel is fixed at construction, with one listener per switch.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.prirevik.dragonslayer.arena.ChatChannel;
import com.prirevik.dragonslayer.enummap.NotificationPref;

class TrackToggleListener implements SwitchListener {

    final SettingsDialog owner;
    final ChatChannel    track;

    TrackToggleListener(SettingsDialog owner, ChatChannel track) {
        this.owner = owner;
        this.track = track;
    }

    @Override
    public void switched(boolean newValue) {
        NotificationPref.fromChatChannel(track).setEnabled(newValue);
    }
}
