/*
 * Debug menu button handler that sends createSpecialEvent FREE_AT_TEAM_LEVEL_X on each change
 * event.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.dragonslayer.game.DebugCommands;

class CreateFreeAtTeamLevelListener extends ChangeListener {

    final DebugMenuScreen owner;

    CreateFreeAtTeamLevelListener(DebugMenuScreen owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void changed(ChangeEvent evt, Actor actor) {
        // The string ends with the literal token FREE_AT_TEAM_LEVEL_X, and no level number is
        // appended to it.
        DebugCommands.sendDebugCommand("createSpecialEvent FREE_AT_TEAM_LEVEL_X");
    }

}
