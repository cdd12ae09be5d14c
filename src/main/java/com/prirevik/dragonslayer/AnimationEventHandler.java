/*
 * Passes MachinimaAction commands to the animation test screen only when the game runs in
 * ANIMATION mode and that screen is current; in every other case the message is dropped.
 */
package com.prirevik.dragonslayer;

import com.prirevik.dragonslayer.animtool.AnimationTestScreen;
import com.prirevik.dragonslayer.arena.MachinimaAction;
import com.prirevik.net.core.Connection;
import com.prirevik.net.core.MessageListener;

class AnimationEventHandler implements MessageListener<MachinimaAction> {
    final GameContext client;

    AnimationEventHandler(GameContext context) {
        this.client = context;
    }

    @Override
    public void onMessage(Connection connection, MachinimaAction message) {
        // The instanceof test is false for a null current screen, so no separate null check on the
        // screen is needed.
        if (GameConfig.currentMode == ScreenMode.ANIMATION && this.client.getScreenManager() != null && this.client.getScreenManager().getCurrentScreen() instanceof AnimationTestScreen) {
            ((AnimationTestScreen)this.client.getScreenManager().getCurrentScreen()).handleCommand(message);
        }

    }
}
