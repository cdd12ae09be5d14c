/*
 * Debug button handler that forwards each change event to refresh on the owner's gameStateManager,
 * with no arguments taken from the event or the actor.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

class RefreshWindowListener extends ChangeListener {

    final DebugMenuScreen owner;

    RefreshWindowListener(DebugMenuScreen owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void changed(ChangeEvent evt, Actor actor) {
        owner.gameStateManager.refresh();
    }

}
