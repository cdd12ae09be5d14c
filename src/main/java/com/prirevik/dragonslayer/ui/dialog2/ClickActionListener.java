/*
 * Forwards any change event from the actor it is attached to into
 * ResourceMeterPanel.applySelection with the fixed argument 1; the event and actor are not used.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

class ClickActionListener extends ChangeListener {

    final ResourceMeterPanel owner;

    ClickActionListener(ResourceMeterPanel owner) {
        this.owner = owner;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        this.owner.applySelection(1);
    }
}
