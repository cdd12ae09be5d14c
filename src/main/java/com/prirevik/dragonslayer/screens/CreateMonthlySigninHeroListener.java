/*
 * Debug menu button handler that sends a createSpecialEvent command for MONTHLY_SIGNIN_HERO on
 * each change event.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.dragonslayer.game.DebugCommands;

class CreateMonthlySigninHeroListener extends ChangeListener {

    final DebugMenuScreen owner;

    CreateMonthlySigninHeroListener(DebugMenuScreen owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void changed(ChangeEvent evt, Actor actor) {
        // The command word and the event name share one string and are separated by a single
        // space.
        DebugCommands.sendDebugCommand("createSpecialEvent MONTHLY_SIGNIN_HERO");
    }

}
