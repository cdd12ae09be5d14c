/*
 * Closes the popup on taps outside its body. touchDown accepts only touches that no inner listener
 * handled, so only those reach touchUp, which calls onClose and then close when
 * canCloseOnOutsideTouch allows.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

class PopupOutsideClickListener extends InputListener {
    final PopupDialog dialog;

    PopupOutsideClickListener(PopupDialog dialog) {
        super();

        this.dialog = dialog;
    }

    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        return !event.isHandled();
    }

    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        if (!event.isHandled() && this.dialog.canCloseOnOutsideTouch()) {
            this.dialog.onClose();
            this.dialog.close();
        }
    }
}
