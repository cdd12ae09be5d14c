/*
 * Receives the hero chosen in the hero picker and selects it in the carousel. The hero is located
 * by kind in the name-sorted list, and the first hero is used if no kind matches.
 */
package com.prirevik.dragonslayer.screens;

import com.prirevik.dragonslayer.game.entity.UnitStatBlock;
import com.prirevik.dragonslayer.ui.dialog.UnitSelectionCallback;

class HeroSelectCallback implements UnitSelectionCallback {
    
    final HeroCarousel screen;
    
    HeroSelectCallback(HeroCarousel screen) {
        this.screen = screen;
    }
    
    @Override
    public void onUnitChosen(UnitStatBlock hero) {
        this.screen.select(this.screen.findIndex(hero));
    }
}
