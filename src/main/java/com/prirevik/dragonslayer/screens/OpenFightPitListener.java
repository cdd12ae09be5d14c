/*
 * Tap handler that opens a MerchantScreen of type FIGHT_PIT through the app's screen manager, with
 * no check on player state.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.arena.MerchantType;
import com.prirevik.dragonslayer.ui.TapClickListener;

class OpenFightPitListener extends TapClickListener {
    final ArenaLeagueScreen owner;
    OpenFightPitListener(ArenaLeagueScreen owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(InputEvent event) {
        AppHolder.app.getScreenManager().showScreen(new MerchantScreen(MerchantType.FIGHT_PIT));
    }
}
