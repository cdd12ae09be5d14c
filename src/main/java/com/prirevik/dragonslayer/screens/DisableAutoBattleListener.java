package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

/**
 * Debug button that turns auto battle off and then restarts the session, passing -2 as the id.
 */
class DisableAutoBattleListener extends ChangeListener {

    final DebugMenuScreen owner;

    DisableAutoBattleListener(DebugMenuScreen owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void changed(ChangeEvent evt, Actor actor) {
        // The flag is cleared before the restart, so the new session starts with auto battle
        // already off.
        owner.game.autoBattle = false;
        owner.game.restartSession(-2L, null);
    }

}
