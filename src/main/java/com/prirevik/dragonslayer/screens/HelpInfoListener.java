/*
 * Tap handler for the info button on the mountain chooser screen. Each click builds and shows a
 * fresh item help window.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.ui.TapClickListener;
import com.prirevik.dragonslayer.ui.dialog.ItemHelpWindow;

class HelpInfoListener extends TapClickListener {

    HelpInfoListener(MountainChooserScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(InputEvent event) {
        new ItemHelpWindow().show();
    }


    final MountainChooserScreen screen;
}
