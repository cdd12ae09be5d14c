/*
 * Debug toggle handler that flips the owner game's autoBattle flag and writes the new state into
 * the given LabelToggle.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.dragonslayer.ui.dialog2.LabelToggle;

class ToggleAutoListener extends ChangeListener {

    final DebugMenuScreen owner;
    final LabelToggle console;

    ToggleAutoListener(DebugMenuScreen owner, LabelToggle console) {
        super();
        this.owner = owner;
        this.console = console;
    }

    @Override
    public void changed(ChangeEvent evt, Actor actor) {
        owner.game.autoBattle = !owner.game.autoBattle;
        // The label is set after the flip, so it shows the value now in effect: if the flag was
        // false, it becomes true and the text reads "Auto: true".
        console.setText("Auto: " + owner.game.autoBattle);
    }

}
