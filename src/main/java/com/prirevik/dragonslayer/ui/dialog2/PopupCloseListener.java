/*
 * Tap handler for the popup's close button: runs the dialog's onClose hook first, then close, so
 * subclasses react before closing starts.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.ui.TapClickListener;

class PopupCloseListener extends TapClickListener {
    final PopupDialog dialog;

    PopupCloseListener(PopupDialog dialog) {
        super();

        this.dialog = dialog;
    }

    public void onClick(InputEvent event) {
        this.dialog.onClose();
        this.dialog.close();
    }
}
