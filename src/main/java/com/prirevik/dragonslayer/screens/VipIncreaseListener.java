/*
 * Raises the VIP level by one through the debug commands, capped at the maximum VIP level reported
 * by VIPStats and read fresh on every click.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.dragonslayer.game.DebugCommands;
import com.prirevik.dragonslayer.game.data.misc.VIPStats;
import com.prirevik.dragonslayer.game.entity.PlayerProfile;

class VipIncreaseListener extends ChangeListener {
    final DebugMenuScreen parent;
    final PlayerProfile profile;

    VipIncreaseListener(DebugMenuScreen parent1, PlayerProfile profile1) {
        parent = parent1;
        profile = profile1;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        // Clamping with min keeps the result at or below the maximum. For example, a level one
        // below the maximum reaches the maximum, and a level already at the maximum stays there.
        DebugCommands.setVipLevel(Math.min(profile.getVipLevel() + 1, VIPStats.getMaxVipLevel()));
    }
}
