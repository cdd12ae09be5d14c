/*
 * Lowers the VIP level by one through the debug commands, reading the current level from the
 * shared profile at click time.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.dragonslayer.game.DebugCommands;
import com.prirevik.dragonslayer.game.entity.PlayerProfile;

class VipDecreaseListener extends ChangeListener {
    final DebugMenuScreen parent;
    final PlayerProfile profile;

    VipDecreaseListener(DebugMenuScreen parent1, PlayerProfile profile1) {
        parent = parent1;
        profile = profile1;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        // The floor of 0 keeps the level from going negative: level 3 becomes 2, while level 0
        // gives max(0, -1), which is 0.
        DebugCommands.setVipLevel(Math.max(0, profile.getVipLevel() - 1));
    }
}
