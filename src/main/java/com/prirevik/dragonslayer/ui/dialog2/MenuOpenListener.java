/*
 * Tap handler for the menu's open button: opens the menu, which also closes the last open chat
 * panel, then asks the current screen to refresh its UI.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.ui.TapClickListener;

class MenuOpenListener extends TapClickListener {

    final DropDownMenu owner;

    MenuOpenListener(DropDownMenu owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(InputEvent event) {
        this.owner.open();
        AppHolder.app.getScreenManager().getCurrentScreen().refreshUI();
    }
}
