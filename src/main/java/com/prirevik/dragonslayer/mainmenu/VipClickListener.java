/*
 * Handles a tap on the VIP badge of PlayerInfoPanel by playing the UI button tap sound and then
 * showing a new VipBenefitsScreen, both through the global AppHolder.app context.
 */
package com.prirevik.dragonslayer.mainmenu;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.assets.SoundEvent;
import com.prirevik.dragonslayer.screens.VipBenefitsScreen;
import com.prirevik.dragonslayer.ui.TapClickListener;

class VipClickListener extends TapClickListener {
    final PlayerInfoPanel owner;

    VipClickListener(PlayerInfoPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(InputEvent event) {
        AppHolder.app.getSoundManager().playSound(SoundEvent.ui_button_tap.getAssetPath());
        AppHolder.app.getScreenManager().showScreen(new VipBenefitsScreen());
    }
}
