/*
 * Closes the item detail window on any change event from the actor it is attached to, which here
 * is the OK button.
 */
package com.prirevik.dragonslayer.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

class CloseWindowListener extends ChangeListener {

    final ItemDetailWindow owner;

    CloseWindowListener(ItemDetailWindow owner) {
        this.owner = owner;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        owner.close();
    }

}
