/*
 * Debug button handler that shows a ChooseUserPanel for the owner's game with the boolean argument
 * false. The matching enable handler differs only in passing true.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.dragonslayer.ui.dialog.ChooseUserPanel;

class OpenDisableDialogListener extends ChangeListener {

    final DebugMenuScreen owner;

    OpenDisableDialogListener(DebugMenuScreen owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void changed(ChangeEvent evt, Actor actor) {
        new ChooseUserPanel(owner.game, false).show();
    }

}
