/*
 * Closes the given ConfirmWindow on a tap and does nothing else, so the confirm callback is never
 * invoked from here.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.ui.TapClickListener;

class CancelButtonListener extends TapClickListener {
    final ConfirmWindow window;

    CancelButtonListener(ConfirmWindow windowIn) {
        window = windowIn;
    }

    @Override
    public void onClick(InputEvent event) {
        window.close();
    }
}
