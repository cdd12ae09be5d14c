/*
 * Opens the screen's rarity picker whenever the select button fires a change event.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

class RaritySelectButtonListener extends ChangeListener {
    final RarityFilterScreen owner;

    RaritySelectButtonListener(RarityFilterScreen owner) {
        this.owner = owner;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        this.owner.pickRarity();
    }
}
