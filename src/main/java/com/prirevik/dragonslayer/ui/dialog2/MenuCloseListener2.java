/*
 * Tap handler for the menu's close button: starts the animated close, then asks the current screen
 * to refresh its UI.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.ui.TapClickListener;

class MenuCloseListener2 extends TapClickListener {

    final DropDownMenu owner;

    MenuCloseListener2(DropDownMenu owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(InputEvent event) {
        this.owner.close(true);
        AppHolder.app.getScreenManager().getCurrentScreen().refreshUI();
    }
}
