/*
 * Tap handler for a settings screen button. Each click looks up the what's-new link by key in the
 * support link data and opens it through the action router, labelled "whats new".
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.game.data.misc.SupportLinkKey;
import com.prirevik.dragonslayer.game.data.misc.SupportLinkStats;
import com.prirevik.dragonslayer.ui.ActionRouter;
import com.prirevik.dragonslayer.ui.TapClickListener;

class WhatsNewLinkListener extends TapClickListener {
    final SettingsScreen screen;

    WhatsNewLinkListener(SettingsScreen parent) {
        screen = parent;
    }

    @Override
    public void onClick(InputEvent event) {
        ActionRouter.openLink(SupportLinkStats.getLink(SupportLinkKey.WHATS_NEW_URL), "whats new");
    }
}
