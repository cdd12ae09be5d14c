/*
 * Tap listener for the create-guild button; every tap reruns createGuild, including its name
 * checks, so repeated taps can issue the command more than once.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.ui.TapClickListener;

class NameSubmitListener extends TapClickListener {

    final CreateGuildScreen screen;

    NameSubmitListener(CreateGuildScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(InputEvent event) {
        this.screen.createGuild();

    }
}
