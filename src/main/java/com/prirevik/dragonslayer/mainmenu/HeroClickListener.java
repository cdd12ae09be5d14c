/*
 * Handles a tap on the hero token of PlayerInfoPanel by playing the UI button tap sound and then
 * showing a new SettingsScreen, both through the global AppHolder.app context.
 */
package com.prirevik.dragonslayer.mainmenu;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.assets.SoundEvent;
import com.prirevik.dragonslayer.screens.SettingsScreen;
import com.prirevik.dragonslayer.ui.TapClickListener;

class HeroClickListener extends TapClickListener {
    final PlayerInfoPanel owner;

    HeroClickListener(PlayerInfoPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(InputEvent event) {
        AppHolder.app.getSoundManager().playSound(SoundEvent.ui_button_tap.getAssetPath());
        AppHolder.app.getScreenManager().showScreen(new SettingsScreen());
    }
}
