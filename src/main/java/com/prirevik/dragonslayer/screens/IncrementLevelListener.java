/*
 * Debug button handler that passes the hero's refresh count plus one to
 * DebugCommands.setSigninTime, together with its last monthly sign-in value.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.dragonslayer.game.DebugCommands;
import com.prirevik.dragonslayer.game.entity.PlayerProfile;

class IncrementLevelListener extends ChangeListener {

    final DebugMenuScreen owner;
    final PlayerProfile hero;

    IncrementLevelListener(DebugMenuScreen owner, PlayerProfile hero) {
        super();
        this.owner = owner;
        this.hero = hero;
    }

    @Override
    public void changed(ChangeEvent evt, Actor actor) {
        // The count comes from hero and has no upper clamp, so a count of 3 is sent as 4.
        DebugCommands.setSigninTime(hero.getRefreshCount() + 1, hero.getLastMonthlySignin());
    }

}
