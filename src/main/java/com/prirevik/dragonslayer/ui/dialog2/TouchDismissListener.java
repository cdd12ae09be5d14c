/*
 * Stage-wide touch listener that dismisses its timed message on the first touch, removing itself
 * first so it fires only once; zero and negative durations leave the message alone.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.prirevik.dragonslayer.AppHolder;

class TouchDismissListener extends InputListener {
    final TimedMessageWindow window;
    final float duration;

    TouchDismissListener(TimedMessageWindow windowIn, float durationIn) {
        window = windowIn;
        duration = durationIn;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        if (duration > 0F) {
            AppHolder.app.getStage().removeListener(window.dismissListener);
            window.dismiss(0, false);
        }
        // Returning false leaves the touch unclaimed for other listeners.
        return false;
    }
}
