package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.ui.TapClickListener;

/** The listener for a click on the decrease button of the carousel
 *  and the logic for displaying a dialog if applicable */
class DecreaseClickListener extends TapClickListener {
    final HeroCarousel outer;

    DecreaseClickListener(HeroCarousel outer) {
        this.outer = outer;
    }
    @Override public void onClick(InputEvent event) {
        // With nothing selected the carousel moves at once; otherwise the player must confirm
        // first, since moving away affects the pending selection.
        if (this.outer.screen.selectionCounts.isEmpty()) {
            this.outer.select(this.outer.selectedIndex - 1);
        } else {
            this.outer.screen.showConfirmDialog(new DecreaseRunnable(this));
        }
    }
}
