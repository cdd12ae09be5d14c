/*
 * Tap handler that closes the LevelUpPopup it was built with; LevelUpPopup attaches it to its
 * close button.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.ui.TapClickListener;

class CloseButtonListener3 extends TapClickListener {
    final LevelUpPopup popup;

    CloseButtonListener3(LevelUpPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(InputEvent event) {
        popup.close();
    }
}
