/*
 * Debug button handler that uses the owner's gameStateManager to switch to a newly constructed
 * CombatSimScreen from the animtool package. A fresh screen is created on every click.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.dragonslayer.animtool.CombatSimScreen;

class OpenScreenListener extends ChangeListener {

    final DebugMenuScreen owner;

    OpenScreenListener(DebugMenuScreen owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void changed(ChangeEvent evt, Actor actor) {
        owner.gameStateManager.showScreen(new CombatSimScreen());
    }

}
