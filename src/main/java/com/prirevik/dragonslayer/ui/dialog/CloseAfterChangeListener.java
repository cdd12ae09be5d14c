/*
 * Wraps an optional change listener and closes the given expedition dialog once that listener has
 * run.
 */
package com.prirevik.dragonslayer.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

/** Tells the specified listener, then closes the dialog */
class CloseAfterChangeListener extends ChangeListener {

    final ExpeditionDialog window;
    final ChangeListener listener;

    CloseAfterChangeListener(ExpeditionDialog window, ChangeListener listener) {
        this.window = window;
        this.listener = listener;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        // A null listener is allowed, and the dialog still closes.
        if (listener != null) {
            listener.changed(event, actor);
        }
        // Closing comes after the forwarded call, so the wrapped listener runs while the dialog is
        // still open.
        window.close();
    }
}
