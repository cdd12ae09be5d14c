/*
 * Tap handler for a GuildEditPanel control that lowers the panel's level only when
 * GuildLogic.canStartRaid accepts the GuildRole given at construction, and otherwise shows the
 * panel's help.
 */
package com.prirevik.dragonslayer.guild.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.arena.GuildRole;
import com.prirevik.dragonslayer.game.campaign.GuildLogic;
import com.prirevik.dragonslayer.ui.TapClickListener;

class ConditionalActionListener extends TapClickListener {

    final GuildEditPanel panel;
    final GuildRole state;

    ConditionalActionListener(GuildEditPanel panel, GuildRole state) {
        this.panel = panel;
        this.state = state;
    }

    @Override
    public void onClick(InputEvent event) {
        // The check runs on every tap, so the outcome follows whatever canStartRaid reports at
        // that moment.
        if (GuildLogic.canStartRaid(this.state)) {
            this.panel.decreaseLevel();
        } else {
            this.panel.showHelp();
        }
    }
}
