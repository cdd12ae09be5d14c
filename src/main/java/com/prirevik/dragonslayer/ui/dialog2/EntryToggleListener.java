/*
 * Writes a notification switch's new state into the preference for the toggle's notification type.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.prirevik.dragonslayer.enummap.NotificationPref;

class EntryToggleListener implements SwitchListener {

    final SectionToggle  toggle;
    final SettingsDialog owner;

    EntryToggleListener(SectionToggle toggle, SettingsDialog owner) {
        this.toggle = toggle;
        this.owner = owner;
    }

    @Override
    public void switched(boolean newValue) {
        // The preference is looked up from the toggle's current entry on each switch, not cached
        // at construction.
        NotificationPref.fromNotificationType(toggle.entry).setEnabled(newValue);

    }
}
