package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

/** The listener for a click on the enchant button; starts a gold enchant */
class EnchantButtonListener extends ChangeListener {
    final EnchantPanel panel;
    final Button button;

    EnchantButtonListener(EnchantPanel panel, Button button) {
        this.panel = panel;
        this.button = button;
    }
    /**
     * Always the gold path; the button is passed so the result callback can disable it.
     */
    @Override public void changed(ChangeEvent event, Actor actor) {
        this.panel.onEnchant(this.button, false);
    }
}
