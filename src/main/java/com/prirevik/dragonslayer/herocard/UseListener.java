/*
 * Change listener for the Use button: it opens a HeroListDialog for the panel's item without
 * closing the detail panel.
 */
package com.prirevik.dragonslayer.herocard;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.prirevik.dragonslayer.ui.dialog2.HeroListDialog;

class UseListener extends ChangeListener {

    final ItemDetailPanel owner;

    UseListener(ItemDetailPanel owner) {
        this.owner = owner;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        new HeroListDialog(owner.item).show();
    }
}
