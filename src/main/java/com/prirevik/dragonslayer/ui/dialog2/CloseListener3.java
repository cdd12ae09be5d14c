/*
 * Tap listener that closes the DailyQuestDialog given at construction each time a click is
 * reported; it keeps no other state.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.ui.TapClickListener;

class CloseListener3 extends TapClickListener {
    final DailyQuestDialog window;

    CloseListener3(DailyQuestDialog dialog) {
        super();
        window = dialog;
    }

    @Override
    public void onClick(InputEvent event) {
        window.close();
    }
}
