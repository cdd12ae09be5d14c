/*
 * Opens a MerchantScreen of the GUILD merchant type when the guild shop button on
 * GuildSummaryScreen, shown with the guild token icon, is tapped.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.arena.MerchantType;
import com.prirevik.dragonslayer.ui.TapClickListener;

class OpenChatListener extends TapClickListener {
    

    final GuildSummaryScreen owner;

    OpenChatListener(GuildSummaryScreen owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(InputEvent event) {
        AppHolder.app.getScreenManager().showScreen(new MerchantScreen(MerchantType.GUILD));
    }
}
