/*
 * Opens GuildSettingsScreen with owner.summary.info as read at tap time, so the settings get the
 * latest summary the screen has stored.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.ui.TapClickListener;

class OpenLogListener extends TapClickListener {
    

    final GuildSummaryScreen owner;

    OpenLogListener(GuildSummaryScreen owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(InputEvent event) {
        AppHolder.app.getScreenManager().showScreen(new GuildSettingsScreen(owner.summary.info));
    }
}
