/*
 * Opens a new DustRecipePanel on every tap of the info button that createUI places beside the
 * enchanting screen's title.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.ui.TapClickListener;
import com.prirevik.dragonslayer.ui.dialog.DustRecipePanel;

class EnchantingInfoClickListener extends TapClickListener {
    
    final EnchantingScreen screen;
    
    EnchantingInfoClickListener(EnchantingScreen screen) {
        super();
        this.screen = screen;
    }
    
    @Override
    public void onClick(InputEvent event) {
        new DustRecipePanel().show();
    }
}
