/*
 * Change listener for the resume button. It closes the owning pause panel with code 2.
 */
package com.prirevik.dragonslayer.herocard;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

class SecondOptionListener extends ChangeListener {

    final ConvertOptionsPanel panel;

    SecondOptionListener(ConvertOptionsPanel convertOptionsPanel) {
        this.panel = convertOptionsPanel;
    }

    @Override
    public void changed(ChangeEvent changeEvent, Actor actor) {
        this.panel.closeAt(2);
    }
}
