/*
 * When pressed, shows a new RarityFilterScreen through the debug menu screen's gameStateManager.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

class OpenScreenListener2 extends ChangeListener {
    final DebugMenuScreen owner;

    OpenScreenListener2(DebugMenuScreen owner) {
        this.owner = owner;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        this.owner.gameStateManager.showScreen(new RarityFilterScreen());
    }
}
