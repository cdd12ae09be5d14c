/*
 * Handles a tap on a back button by playing the menu-back sound and then popping the current
 * screen off the screen manager's stack.
 */
package com.prirevik.dragonslayer.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.assets.SoundEvent;

final class BackButtonListener extends TapClickListener {
    @Override
    public void onClick(InputEvent event) {
        AppHolder.app.getSoundManager().playSound(SoundEvent.ui_menu_back.getAssetPath());
        AppHolder.app.getScreenManager().popScreen();
    }
}
