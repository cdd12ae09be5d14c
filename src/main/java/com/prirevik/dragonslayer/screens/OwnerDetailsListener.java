/*
 * Opens GuildMembersScreen with the whole ExtendedGuildInfo held by GuildSummaryScreen, read at
 * tap time; before the first reply lands, that is the instance the screen constructed for itself.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.ui.TapClickListener;

class OwnerDetailsListener extends TapClickListener {
    final GuildSummaryScreen owner;

    OwnerDetailsListener(GuildSummaryScreen owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(InputEvent event) {
        AppHolder.app.getScreenManager().showScreen(new GuildMembersScreen(owner.summary));
    }
}
