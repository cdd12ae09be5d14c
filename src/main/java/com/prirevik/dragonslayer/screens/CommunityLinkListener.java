/*
 * Tap handler for a settings screen button. Each click looks up the community link by key in the
 * support link data and opens it through the action router, labelled "community".
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.game.data.misc.SupportLinkKey;
import com.prirevik.dragonslayer.game.data.misc.SupportLinkStats;
import com.prirevik.dragonslayer.ui.ActionRouter;
import com.prirevik.dragonslayer.ui.TapClickListener;

class CommunityLinkListener extends TapClickListener {
    final SettingsScreen screen;

    CommunityLinkListener(SettingsScreen parent) {
        screen = parent;
    }

    @Override
    public void onClick(InputEvent event) {
        ActionRouter.openLink(SupportLinkStats.getLink(SupportLinkKey.COMMUNITY_URL), "community");
    }
}
