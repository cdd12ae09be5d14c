/*
 * Raises the team level by ten through the debug commands, reading the current level from the
 * shared profile when the change event fires.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.dragonslayer.game.DebugCommands;
import com.prirevik.dragonslayer.game.entity.PlayerProfile;

class TeamLevelIncreaseTenListener extends ChangeListener {
    final DebugMenuScreen parent;
    final PlayerProfile profile;

    TeamLevelIncreaseTenListener(DebugMenuScreen parent1, PlayerProfile profile1) {
        parent = parent1;
        profile = profile1;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        // This method applies no cap: level 65 becomes 75, and each press adds ten more.
        DebugCommands.setTeamLevel(profile.getTeamLevel() + 10);
    }
}
