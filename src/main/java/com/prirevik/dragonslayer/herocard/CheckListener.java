/*
 * Confirm-button handler for a TextInputBox: a tap passes the field's current text to the box's
 * listener with cancelled false, and does nothing without a listener.
 */
package com.prirevik.dragonslayer.herocard;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.ui.TapClickListener;

class CheckListener extends TapClickListener {
    final TextInputBox owner;

    CheckListener(TextInputBox textInputBox) {
        this.owner = textInputBox;
    }

    @Override
    public void onClick(InputEvent event) {
        if (this.owner.listener != null) {
            this.owner.listener.onChanged(false, this.owner.textField.getText());
        }
    }
}
