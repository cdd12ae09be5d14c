package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

/** The listener for a click on the clear button; rebuilds the panel keeping the bar's fill */
class ResetButtonListener extends ChangeListener {
    final EnchantPanel panel;

    ResetButtonListener(EnchantPanel panel) {
        this.panel = panel;
    }
    @Override public void changed(ChangeEvent event, Actor actor) {
        // The bar's fill is read before show rebuilds the bar, so the new bar starts where the old
        // one was.
        float fill = this.panel.enchantBar != null ? this.panel.enchantBar.getCurrentFill() : 0.0f;
        // Only the last selection is removed, not the whole selection.
        this.panel.screen.removeLastSelection();
        this.panel.show(this.panel.item, this.panel.slot, fill);
    }
}
