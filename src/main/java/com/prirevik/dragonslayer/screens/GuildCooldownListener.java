/*
 * Handles a tap on the create-guild control of the guild recommendation screen. It either shows a
 * cooldown toast on that screen or opens a new guild creation screen.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.game.campaign.GuildLogic;
import com.prirevik.dragonslayer.ui.TapClickListener;
import com.prirevik.dragonslayer.text.TextKeys;

class GuildCooldownListener extends TapClickListener {
    final GuildRecommendationScreen owner;

    GuildCooldownListener(GuildRecommendationScreen listItem) {
        this.owner = listItem;
    }

    @Override
    public void onClick(InputEvent e) {
        // A running guild cooldown blocks creating a new guild
        if(GuildLogic.hasPendingGuildAction(AppHolder.app.getPlayerState())) {
            this.owner.showToast(TextKeys.guildCooldown);
        } else {
            // Each tap builds a fresh CreateGuildScreen, so no state carries over between
            // attempts.
            AppHolder.app.getScreenManager().showScreen(new CreateGuildScreen());
        }
    }
}
