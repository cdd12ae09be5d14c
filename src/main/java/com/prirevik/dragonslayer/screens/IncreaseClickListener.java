package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.ui.TapClickListener;

/** The listener for a click on the increase button of the carousel
 *  and the logic for displaying a dialog if applicable */
class IncreaseClickListener extends TapClickListener {
    final HeroCarousel outer;

    IncreaseClickListener(HeroCarousel outer) {
        this.outer = outer;
    }
    @Override public void onClick(InputEvent event) {
        // With nothing selected the carousel moves at once; otherwise a confirm dialog guards the
        // pending selection.
        if (this.outer.screen.selectionCounts.isEmpty()) {
            this.outer.select(this.outer.selectedIndex + 1);
        } else {
            this.outer.screen.showConfirmDialog(new IncreaseRunnable(this));
        }
    }
}
