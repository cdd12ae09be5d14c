/*
 * Change listener for the retreat button. It closes the owning pause panel with code 1.
 */
package com.prirevik.dragonslayer.herocard;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

class FirstOptionListener extends ChangeListener {

    final ConvertOptionsPanel panel;

    FirstOptionListener(ConvertOptionsPanel convertOptionsPanel) {
        this.panel = convertOptionsPanel;
    }

    @Override
    public void changed(ChangeEvent changeEvent, Actor actor) {
        this.panel.closeAt(1);
    }
}
