/*
 * On a change event from any actor it listens to, pushes the owner panel's current shown count
 * back through applySelection, which refreshes the panel without changing the count.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

class ChangeRefreshListener extends ChangeListener {
    final ResourceMeterPanel owner;

    ChangeRefreshListener(ResourceMeterPanel ownerIn) {
        owner = ownerIn;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        owner.applySelection(owner.getShownCount());
    }
}
