/*
 * On/off switch for one notification type. It starts in the state stored for that type and sends
 * each flip to an EntryToggleListener, which reads entry to find the preference.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.prirevik.dragonslayer.ui.AtlasSkin;
import com.prirevik.dragonslayer.enummap.NotificationPref;
import com.prirevik.dragonslayer.enummap.NotificationType;

class SectionToggle extends OnOffSwitch {

    final SettingsDialog     owner;
    NotificationType entry;

    public SectionToggle(SettingsDialog owner, AtlasSkin assets, NotificationType newSection) {
        super(assets, NotificationPref.fromNotificationType(newSection).isEnabled());
        this.owner = owner;
        this.entry = newSection;
        setListener(new EntryToggleListener(this, owner));
    }
}
