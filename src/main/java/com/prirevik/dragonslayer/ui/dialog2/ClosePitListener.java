/*
 * Tap handler for the fight pit's wait button. It closes the window, then reports false to the
 * close callback if one is set.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.ui.TapClickListener;

class ClosePitListener extends TapClickListener {
    final FightPitWindow owner;

    ClosePitListener(FightPitWindow owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onClick(InputEvent event) {
        this.owner.close();
        if (this.owner.closeCallback != null) {
            this.owner.closeCallback.onResult(false);
        }
    }
}
