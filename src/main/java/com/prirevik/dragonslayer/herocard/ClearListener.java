/*
 * Clear-button handler for a TextInputBox: a tap reports cancelled true with an empty string to
 * the box's listener, or does nothing without one; the field text itself is untouched.
 */
package com.prirevik.dragonslayer.herocard;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.ui.TapClickListener;

class ClearListener extends TapClickListener {
    final TextInputBox owner;

    ClearListener(TextInputBox textInputBox) {
        this.owner = textInputBox;
    }

    @Override
    public void onClick(InputEvent event) {
        if (this.owner.listener != null) {
            this.owner.listener.onChanged(true, "");
        }
    }
}
