/*
 * Opens a details panel for the crypt screen's raid data on tap, reading screen.cryptData at click
 * time so the latest data is shown. It does nothing while that data is null.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.ui.TapClickListener;
import com.prirevik.dragonslayer.ui.dialog.ScheduleDetailsPanel;

class CryptInfoListener extends TapClickListener {
    
    final CryptScreen screen;
    
    CryptInfoListener(CryptScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(InputEvent event) {
        if (screen.cryptData != null) {
            ScheduleDetailsPanel panel = new ScheduleDetailsPanel(screen.cryptData);
            panel.show();
        }
    }
}
