/*
 * Opens GuildRecommendationScreen when the find-more-guilds button on GuildSummaryScreen is
 * tapped; the new screen is built with no arguments.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.ui.TapClickListener;

class OpenRequestsListener extends TapClickListener {
    

    final GuildSummaryScreen owner;

    OpenRequestsListener(GuildSummaryScreen owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(InputEvent event) {
        AppHolder.app.getScreenManager().showScreen(new GuildRecommendationScreen());
    }
}
