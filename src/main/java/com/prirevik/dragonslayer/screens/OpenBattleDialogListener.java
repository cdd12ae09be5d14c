/*
 * Debug button handler that constructs a ConnectingWindow and marks it closable on each change
 * event.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.dragonslayer.ui.dialog2.ConnectingWindow;

class OpenBattleDialogListener extends ChangeListener {

    final DebugMenuScreen owner;

    OpenBattleDialogListener(DebugMenuScreen owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void changed(ChangeEvent evt, Actor actor) {
        // The new window is not stored in a field, and setClosable(true) is the only call made on
        // it.
        new ConnectingWindow().setClosable(true);
    }

}
