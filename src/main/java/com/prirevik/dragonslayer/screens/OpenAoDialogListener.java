/*
 * Debug button handler that builds a new HeroPreviewMenu and shows it. Each click creates a fresh
 * instance, and none is kept between clicks.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.dragonslayer.ui.dialog.HeroPreviewMenu;

class OpenAoDialogListener extends ChangeListener {

    final DebugMenuScreen owner;

    OpenAoDialogListener(DebugMenuScreen owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void changed(ChangeEvent evt, Actor actor) {
        new HeroPreviewMenu().show();
    }

}
