/*
 * Debug button handler that passes the hero's current refresh count and last monthly sign-in
 * value, both unchanged, to DebugCommands.setSigninTime.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.dragonslayer.game.DebugCommands;
import com.prirevik.dragonslayer.game.entity.PlayerProfile;

class SetLevelListener extends ChangeListener {

    final DebugMenuScreen owner;
    final PlayerProfile hero;

    SetLevelListener(DebugMenuScreen owner, PlayerProfile hero) {
        super();
        this.owner = owner;
        this.hero = hero;
    }

    @Override
    public void changed(ChangeEvent evt, Actor actor) {
        // Both values are read when the button is clicked rather than at construction, so any
        // change to hero between clicks is picked up.
        DebugCommands.setSigninTime(hero.getRefreshCount(), hero.getLastMonthlySignin());
    }

}
