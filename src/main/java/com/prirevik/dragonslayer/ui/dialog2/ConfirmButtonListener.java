/*
 * Runs the confirm callback on a tap and then closes the window; the callback goes first, so it
 * runs while the window is still open.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.ui.TapClickListener;

class ConfirmButtonListener extends TapClickListener {
    final ConfirmWindow window;
    final ConfirmCallback callback;

    ConfirmButtonListener(ConfirmWindow windowIn, ConfirmCallback callbackIn) {
        window = windowIn;
        callback = callbackIn;
    }

    @Override
    public void onClick(InputEvent event) {
        callback.onConfirm();
        window.close();
    }
}
