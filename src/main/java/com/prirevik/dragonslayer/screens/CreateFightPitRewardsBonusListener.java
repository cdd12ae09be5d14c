/*
 * Debug menu button handler that sends a createSpecialEvent command naming FIGHT_PIT_REWARDS_BONUS
 * each time the button fires.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.dragonslayer.game.DebugCommands;

class CreateFightPitRewardsBonusListener extends ChangeListener {

    final DebugMenuScreen owner;

    CreateFightPitRewardsBonusListener(DebugMenuScreen owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void changed(ChangeEvent evt, Actor actor) {
        // The event type is passed as text after a space inside one command string, not as a
        // separate argument.
        DebugCommands.sendDebugCommand("createSpecialEvent FIGHT_PIT_REWARDS_BONUS");
    }

}
