/*
 * Installs the special events configuration in EventManager and resets the player's daily sign-in
 * when it has lapsed. It then posts a generic event, so listeners run after both updates.
 */
package com.prirevik.dragonslayer;

import com.prirevik.dragonslayer.game.action.EventBus;
import com.prirevik.dragonslayer.game.action.EventFactory;
import com.prirevik.dragonslayer.game.campaign.DailySignIn;
import com.prirevik.dragonslayer.game.campaign.EventManager;
import com.prirevik.dragonslayer.arena.SpecialEvents;
import com.prirevik.net.core.Connection;
import com.prirevik.net.core.MessageListener;

class ProfileSyncHandler implements MessageListener<SpecialEvents> {
    final GameContext client;

    ProfileSyncHandler(GameContext context) {
        this.client = context;
    }

    @Override
    public void onMessage(Connection connection, SpecialEvents msg) {
        EventManager.setEventConfig(msg);
        DailySignIn.resetSignInIfLapsed(this.client.playerState);
        EventBus.post(EventFactory.create());
    }
}
