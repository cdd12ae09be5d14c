/*
 * Tap handler on the settings screen that shows a new support screen and then hides the settings
 * screen that owns it.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.ui.TapClickListener;
import com.prirevik.dragonslayer.ui.dialog2.SupportScreen;

class HideAfterOpenListener extends TapClickListener {
    final SettingsScreen screen;

    HideAfterOpenListener(SettingsScreen parent) {
        screen = parent;
    }

    @Override
    public void onClick(InputEvent event) {
        new SupportScreen().show();
        // Runs after show, so the support screen is already up when the settings screen is hidden.
        screen.hide();
    }
}
