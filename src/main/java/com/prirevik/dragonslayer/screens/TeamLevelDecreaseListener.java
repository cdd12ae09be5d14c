/*
 * Lowers the team level by one through the debug commands, reading the current level from the
 * shared profile at the moment of the click.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.dragonslayer.game.DebugCommands;
import com.prirevik.dragonslayer.game.entity.PlayerProfile;

class TeamLevelDecreaseListener extends ChangeListener {
    final DebugMenuScreen parent;
    final PlayerProfile profile;

    TeamLevelDecreaseListener(DebugMenuScreen parent1, PlayerProfile profile1) {
        parent = parent1;
        profile = profile1;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        // The floor of 1 keeps the level from dropping below 1: level 5 becomes 4, while level 1
        // gives max(1, 0), which is 1.
        DebugCommands.setTeamLevel(Math.max(1, profile.getTeamLevel() - 1));
    }
}
