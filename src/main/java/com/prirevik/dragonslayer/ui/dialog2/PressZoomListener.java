/*
 * Touch-down listener that marks its PressZoomStack as pressed and starts the shrink animation. A
 * touch from any pointer but the first returns false, so the listener doesn't take that touch.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

class PressZoomListener extends InputListener {

    final PressZoomStack owner;

    PressZoomListener(PressZoomStack owner) {
        super();
        this.owner = owner;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        if (pointer > 0) {
            return false;
        }

        owner.pressed = true;
        owner.animatePress();

        return true;
    }
}
