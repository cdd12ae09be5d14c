/*
 * Opens JobBoardScreen when the hero job board button on GuildSummaryScreen is tapped; nothing
 * from the owning screen is passed along.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.ui.TapClickListener;

class OpenPanelListener extends TapClickListener {
    

    final GuildSummaryScreen owner;

    OpenPanelListener(GuildSummaryScreen owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(InputEvent event) {
        AppHolder.app.getScreenManager().showScreen(new JobBoardScreen());
    }
}
