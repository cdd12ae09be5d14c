/*
 * Tap handler that SupportScreen attaches to its FAQ button. On a tap it calls onFailure on the
 * progress listener, which it reads from AppHolder.app and not from the screen; it does nothing if
 * no listener is set.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.ProgressListener;
import com.prirevik.dragonslayer.ui.TapClickListener;

class CloseListener4 extends TapClickListener
{

    final SupportScreen screen;

    CloseListener4(SupportScreen supportScreen) {
        screen = supportScreen;
    }

    @Override
    public void onClick(InputEvent event) {
        ProgressListener listener = AppHolder.app.getProgressListener();
        if(listener != null) {
            listener.onFailure();
        }
    }
}
