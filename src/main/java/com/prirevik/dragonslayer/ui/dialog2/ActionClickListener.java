/*
 * Forwards a click on a hero panel to that panel's selection listener, passing the panel's hero;
 * when no listener is set, clicks do nothing.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ActionClickListener extends ClickListener {
    final HeroInfoPanel entry;

    ActionClickListener(HeroInfoPanel entry) {
        this.entry = entry;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        if (entry.listener != null) {
            entry.listener.onItemSelected(entry.hero);
        }
    }
}
