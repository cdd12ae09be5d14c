/*
 * Debug button handler that creates a new AnimationMenu on every change event and shows it
 * straight away, without keeping a reference to it.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.dragonslayer.ui.dialog.AnimationMenu;

class OpenAsDialogListener extends ChangeListener {

    final DebugMenuScreen owner;

    OpenAsDialogListener(DebugMenuScreen owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void changed(ChangeEvent evt, Actor actor) {
        new AnimationMenu().show();
    }

}
