/*
 * Input listener on the popup that sends every touch no other listener handled to the window's
 * handleOutsideTouch.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

class WindowTouchListener extends InputListener {
    final PopupWindow window;

    WindowTouchListener(PopupWindow activity) {
        super();
        window = activity;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // scene2d delivers touchUp only to listeners that returned true from touchDown, so this
        // claims only touches nobody else handled.
        return !event.isHandled();
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        if (!event.isHandled()) {
            this.window.handleOutsideTouch(x, y);
        }
    }
}
