/*
 * Debug button handler that shows a new ChooseUserPanel built from the owner's game and the flag
 * true. It is the counterpart of the handler that passes false.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.dragonslayer.ui.dialog.ChooseUserPanel;

class OpenEnableDialogListener extends ChangeListener {

    final DebugMenuScreen owner;

    OpenEnableDialogListener(DebugMenuScreen owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void changed(ChangeEvent evt, Actor actor) {
        new ChooseUserPanel(owner.game, true).show();
    }

}
