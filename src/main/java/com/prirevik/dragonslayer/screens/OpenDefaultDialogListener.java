/*
 * Debug button handler that asks the owner's gameStateManager to show a newly built
 * ItemFilterScreen. Each click therefore switches to a fresh screen instance.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

class OpenDefaultDialogListener extends ChangeListener {

    final DebugMenuScreen owner;

    OpenDefaultDialogListener(DebugMenuScreen owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void changed(ChangeEvent evt, Actor actor) {
        owner.gameStateManager.showScreen(new ItemFilterScreen());
    }

}
