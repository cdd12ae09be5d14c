/*
 * Debug button handler that sends the text command unlockCampaign through
 * DebugCommands.sendDebugCommand each time the button fires, using nothing from the event.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.dragonslayer.game.DebugCommands;

class UnlockCampaignListener extends ChangeListener {

    final DebugMenuScreen owner;

    UnlockCampaignListener(DebugMenuScreen owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void changed(ChangeEvent evt, Actor actor) {
        DebugCommands.sendDebugCommand("unlockCampaign");
    }

}
