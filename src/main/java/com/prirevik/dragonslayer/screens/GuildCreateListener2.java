/*
 * Opens a fresh guild creation screen when the create button on the guild search screen is tapped;
 * unlike the recommendation screen's listener, no cooldown check is made.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.ui.TapClickListener;

class GuildCreateListener2 extends TapClickListener {
    final GuildSearchScreen owner;

    GuildCreateListener2(GuildSearchScreen searchScreen) {
        this.owner = searchScreen;
    }

    @Override
    public void onClick(InputEvent event) {
        AppHolder.app.getScreenManager().showScreen(new CreateGuildScreen());
    }
}
