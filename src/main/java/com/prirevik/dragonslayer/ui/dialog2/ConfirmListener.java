/*
 * Handles a press on a message dialog's confirm button: it reports the first button to the
 * dialog's callback, then closes the dialog.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

class ConfirmListener extends ChangeListener {

    final MessageDialog dialog;

    ConfirmListener(MessageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        if (dialog.listener != null) {
            dialog.listener.onChoice(DialogResult.BUTTON_1);
            // Set after the callback so that close() does not also report CANCEL for the same
            // dialog.
            dialog.confirmed = true;
        }
        dialog.close();
    }
};
