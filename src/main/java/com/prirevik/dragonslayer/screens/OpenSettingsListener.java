/*
 * Tap handler on the settings screen. Each click opens a new settings dialog, without hiding or
 * otherwise changing the screen itself.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.ui.TapClickListener;
import com.prirevik.dragonslayer.ui.dialog2.SettingsDialog;

class OpenSettingsListener extends TapClickListener {
    final SettingsScreen screen;

    OpenSettingsListener(SettingsScreen parent) {
        screen = parent;
    }

    @Override
    public void onClick(InputEvent event) {
        SettingsDialog dialog = new SettingsDialog();
        dialog.show();
    }
}
