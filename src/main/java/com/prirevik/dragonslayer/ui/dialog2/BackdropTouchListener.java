/*
 * Claims each touch-down on the popup body that no inner actor already handled. Returning true
 * marks the event handled, so the outside-close listener on the surrounding table declines it.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

class BackdropTouchListener extends InputListener {
    final PopupDialog dialog;

    BackdropTouchListener(PopupDialog dialog) {
        super();

        this.dialog = dialog;
    }

    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        return !event.isHandled();
    }

    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        if (event.isHandled()) {
        }
    }
}
