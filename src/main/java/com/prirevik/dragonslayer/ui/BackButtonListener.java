package com.prirevik.dragonslayer.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.ServiceLocator;
import com.prirevik.dragonslayer.assets.SoundEvent;

final class BackButtonListener extends TapClickListener {
    @Override
    public void onClick(InputEvent event) {
        // The sound is played before navigating back.
        ServiceLocator.getSoundManager().playSound(SoundEvent.ui_menu_back.getAssetPath());
        ServiceLocator.getScreenManager().popScreen();
    }
}
