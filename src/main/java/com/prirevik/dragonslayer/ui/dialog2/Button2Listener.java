/*
 * Handles the second button of a TwoButtonDialog: if a callback is set it marks the dialog
 * answered and reports BUTTON_2, then closes the dialog whether or not a callback exists.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

class Button2Listener extends ChangeListener {

    final TwoButtonDialog owner;

    Button2Listener(TwoButtonDialog owner) {
        this.owner = owner;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        if (this.owner.callback != null) {
            // Set before reporting so the close below does not also send CANCEL.
            this.owner.answered = true;
            this.owner.callback.onChoice(DialogResult.BUTTON_2);
        }

        this.owner.close();
    }
}
