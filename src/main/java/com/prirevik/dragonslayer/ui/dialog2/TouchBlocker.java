/*
 * Input listener that claims any touch no other listener has handled yet, so the window swallows
 * it.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

class TouchBlocker extends InputListener {
    final HeroSummaryWindow window;

    TouchBlocker(HeroSummaryWindow window) {
        this.window = window;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // Returning true makes this listener receive the matching touchUp, which does nothing.
        return !event.isHandled();
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
    }
}
