package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

/**
 * Sets answered after the callback, so a close made inside the callback would still report CANCEL.
 */
class Button2Listener extends ChangeListener {

    final TwoButtonDialog owner;

    Button2Listener(TwoButtonDialog owner) {
        this.owner = owner;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        if (this.owner.callback != null) {
            this.owner.callback.onChoice(DialogResult.BUTTON_2);
            this.owner.answered = true;
        }

        this.owner.close();
    }
}
