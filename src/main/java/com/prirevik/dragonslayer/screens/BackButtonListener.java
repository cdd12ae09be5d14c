/*
 * Pops the owning screen's state manager back one screen each time the button it is attached to
 * fires a change event.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

class BackButtonListener extends ChangeListener {
    final BaseScreen screen;

    BackButtonListener(BaseScreen screen) {
        this.screen = screen;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        this.screen.gameStateManager.popScreen();
    }
}
