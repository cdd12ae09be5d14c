/*
 * Input listener on the grid's scroll area. It claims a touch-down only when no other listener has
 * handled the event, which routes the following touch-up back here.
 */
package com.prirevik.dragonslayer.herocard;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

class PanelInputListener extends InputListener {

    final ItemFilterGrid owner;

    PanelInputListener(ItemFilterGrid comp) {
        owner = comp;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        return !event.isHandled();
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        if (event.isHandled()) {
        }
    }
}
