/*
 * No-op tap listener that CreateGuildScreen puts on its touchable text-input overlay, so taps
 * there cause no action.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.ui.TapClickListener;

class EmptyClickListener extends TapClickListener {

    final CreateGuildScreen screen;

    EmptyClickListener(CreateGuildScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(InputEvent event) {}
}
