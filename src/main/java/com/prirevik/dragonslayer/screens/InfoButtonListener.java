/*
 * Opens an AffinityPanel whenever the expedition screen's info button is clicked, and ignores the
 * event details.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.ui.TapClickListener;
import com.prirevik.dragonslayer.ui.dialog.AffinityPanel;

class InfoButtonListener extends TapClickListener {
    
    final ExpeditionMainScreen screen;
    
    InfoButtonListener(ExpeditionMainScreen _screen) {
        this.screen = _screen;
    }
    
    @Override
    public void onClick(InputEvent event) {
        // A fresh panel is built on each click rather than reused.
        AffinityPanel panel = new AffinityPanel();
        panel.show();
    }
}
