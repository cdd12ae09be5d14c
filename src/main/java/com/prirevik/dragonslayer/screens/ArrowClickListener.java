/*
 * Handles a tap on the hero card. With nothing selected for enchanting it opens the hero picker at
 * once; otherwise it asks for confirmation first and opens the picker only when the player
 * confirms.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.ui.TapClickListener;

class ArrowClickListener extends TapClickListener {
    
    final HeroCarousel screen;
    
    ArrowClickListener(HeroCarousel screen) {
        super();
        this.screen = screen;
    }
    
    @Override
    public void onClick(InputEvent event) {
        if (this.screen.screen.selectionCounts.isEmpty()) {
            this.screen.showHeroPicker();
        } else {
            this.screen.screen.showConfirmDialog(new ArrowRunnable(this));
        }
    }
}
