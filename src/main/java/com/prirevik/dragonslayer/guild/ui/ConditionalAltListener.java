/*
 * Tap handler that works like ConditionalActionListener, with the same canStartRaid gate and the
 * same fallback to help, but it raises the GuildEditPanel level instead of lowering it.
 */
package com.prirevik.dragonslayer.guild.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.arena.GuildRole;
import com.prirevik.dragonslayer.game.campaign.GuildLogic;
import com.prirevik.dragonslayer.ui.TapClickListener;

class ConditionalAltListener extends TapClickListener {

    final GuildEditPanel panel;
    final GuildRole state;

    ConditionalAltListener(GuildEditPanel panel, GuildRole state) {
        this.panel = panel;
        this.state = state;
    }

    @Override
    public void onClick(InputEvent event) {
        // Evaluated on each tap. A refused check only shows help and leaves the level unchanged.
        if (GuildLogic.canStartRaid(this.state)) {
            this.panel.increaseLevel();
        } else {
            this.panel.showHelp();
        }
    }
}
