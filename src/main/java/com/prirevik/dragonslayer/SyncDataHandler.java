/*
 * Installs the daily sign-in configuration, then resets the player's sign-in when it has lapsed,
 * so the check runs after the new config is stored. Finally it posts a generic event.
 */
package com.prirevik.dragonslayer;

import com.prirevik.dragonslayer.game.action.EventBus;
import com.prirevik.dragonslayer.game.action.EventFactory;
import com.prirevik.dragonslayer.game.campaign.DailySignIn;
import com.prirevik.dragonslayer.arena.SignInConfigHolder;
import com.prirevik.net.core.Connection;
import com.prirevik.net.core.MessageListener;

class SyncDataHandler implements MessageListener<SignInConfigHolder> {
    final GameContext client;

    SyncDataHandler(GameContext context) {
        this.client = context;
    }

    @Override
    public void onMessage(Connection connection, SignInConfigHolder message) {
        DailySignIn.setConfig(message);
        DailySignIn.resetSignInIfLapsed(this.client.playerState);
        EventBus.post(EventFactory.create());
    }
}
