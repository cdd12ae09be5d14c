package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

/**
 * Debug button that turns auto battle off and then sends action -2 with a null payload.
 */
class DisableAutoBattleListener extends ChangeListener {

    final DebugMenuScreen owner;

    DisableAutoBattleListener(DebugMenuScreen owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void changed(ChangeEvent evt, Actor actor) {
        // The flag is cleared before sendAction, so the action goes out with auto battle already
        // off.
        owner.game.autoBattle = false;
        owner.game.restartSession(-2L, null);
    }

}
