/*
 * Tap listener that forwards a tap on its actor to the given SubMenuPanel by calling
 * playEventCard, and holds no other state.
 */
package com.prirevik.dragonslayer.herocard;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.ui.TapClickListener;

class CallbackListener extends TapClickListener {

    final SubMenuPanel callback;

    CallbackListener(final SubMenuPanel callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(InputEvent event) {
        callback.playEventCard();
    }

}
