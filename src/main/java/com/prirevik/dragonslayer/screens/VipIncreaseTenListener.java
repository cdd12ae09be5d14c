/*
 * Raises the VIP level by ten through the debug commands, clamped to the VIPStats maximum, reading
 * both values from their sources on each click.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.dragonslayer.game.DebugCommands;
import com.prirevik.dragonslayer.game.data.misc.VIPStats;
import com.prirevik.dragonslayer.game.entity.PlayerProfile;

class VipIncreaseTenListener extends ChangeListener {
    final DebugMenuScreen parent;
    final PlayerProfile profile;

    VipIncreaseTenListener(DebugMenuScreen parent1, PlayerProfile profile1) {
        parent = parent1;
        profile = profile1;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        // With a maximum of M, a level of M - 3 becomes M rather than M + 7. A level at least ten
        // below the maximum rises by exactly ten.
        DebugCommands.setVipLevel(Math.min(profile.getVipLevel() + 10, VIPStats.getMaxVipLevel()));
    }
}
