/*
 * Debug button handler that lowers a refresh count by one and passes it to
 * DebugCommands.setSigninTime, together with the hero's last monthly sign-in value.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.game.DebugCommands;
import com.prirevik.dragonslayer.game.entity.PlayerProfile;

class DecrementLevelListener extends ChangeListener {

    final DebugMenuScreen owner;
    final PlayerProfile hero;

    DecrementLevelListener(DebugMenuScreen owner, PlayerProfile hero) {
        super();
        this.owner = owner;
        this.hero = hero;
    }

    @Override
    public void changed(ChangeEvent evt, Actor actor) {
        // The count is read from the app's player state rather than from hero, and Math.max keeps
        // it from going below zero: 5 becomes 4, and 0 stays 0.
        DebugCommands.setSigninTime(Math.max(0, AppHolder.app.getPlayerState().getRefreshCount() - 1), hero.getLastMonthlySignin());
    }

}
