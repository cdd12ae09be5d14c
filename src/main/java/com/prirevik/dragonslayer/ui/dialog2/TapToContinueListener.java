/*
 * Tap handler for the narrator view. Only in TAP_TO_CONTINUE mode does a tap dismiss the view and
 * then execute TutorialHelper's listener; in other modes taps do nothing.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.game.tutorial.MessageStyle;
import com.prirevik.dragonslayer.game.tutorial.TutorialHelper;
import com.prirevik.dragonslayer.ui.TapClickListener;

class TapToContinueListener extends TapClickListener {
    final NarratorView owner;

    TapToContinueListener(NarratorView owner) {
        super();
        this.owner = owner;
    }

    public void onClick(InputEvent event) {
        if (this.owner.mode == MessageStyle.TAP_TO_CONTINUE) {
            this.owner.dismiss();
            TutorialHelper.listener.execute();
        }
    }
}
