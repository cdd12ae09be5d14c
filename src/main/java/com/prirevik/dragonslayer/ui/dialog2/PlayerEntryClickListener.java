/*
 * On a tap that no other listener has handled, this opens the guild summary screen for the guild
 * in the panel's current GuildInfo. Until update has given the panel a GuildInfo, taps do nothing.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.ui.TapClickListener;
import com.prirevik.dragonslayer.screens.GuildSummaryScreen;

class PlayerEntryClickListener extends TapClickListener {
    final RankingEntryPanel entry;

    PlayerEntryClickListener(RankingEntryPanel entry) {
        this.entry = entry;
    }

    @Override
    public void onClick(InputEvent event) {
        if (!event.isHandled() && this.entry.winfo != null) {
            AppHolder.app.getScreenManager().showScreen(new GuildSummaryScreen(this.entry.winfo.summary.guildID.longValue()));
        }

    }
}
