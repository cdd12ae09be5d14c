/*
 * Sets the team level straight to 70 through the debug commands on each change event. The current
 * level is never read, so a higher level is also set back to 70.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.dragonslayer.game.DebugCommands;

class SetTeamLevel70Listener extends ChangeListener {
    final DebugMenuScreen parent;

    SetTeamLevel70Listener(DebugMenuScreen parent1) {
        parent = parent1;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        DebugCommands.setTeamLevel(70);
    }
}
