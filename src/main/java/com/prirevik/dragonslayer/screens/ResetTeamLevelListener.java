/*
 * Sets the team level to 1 through the debug commands each time the attached widget fires a change
 * event. It does not read the current level.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.dragonslayer.game.DebugCommands;

class ResetTeamLevelListener extends ChangeListener {
    final DebugMenuScreen parent;

    ResetTeamLevelListener(DebugMenuScreen parent1) {
        parent = parent1;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        // The value is fixed, so pressing the button again at level 1 sets the same level again.
        DebugCommands.setTeamLevel(1);
    }
}
