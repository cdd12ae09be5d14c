/*
 * Handles the equip button of an ItemCraftPanel. It reports the item to the parent's
 * selectCallback whenever one is set, closes the parent only when the item is owned and the level
 * requirement is met, then fires the UI button-pressed event.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.dragonslayer.game.tutorial.UiEvent;

class ItemCraftButtonListener extends ChangeListener {

    final ItemCraftPanel owner;
    final boolean canCraft;
    final boolean meetsLevel;

    ItemCraftButtonListener(ItemCraftPanel owner, boolean canCraft, boolean meetsLevel) {
        this.owner = owner;
        this.canCraft = canCraft;
        this.meetsLevel = meetsLevel;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        if (this.owner.parent.selectCallback != null) {
            this.owner.parent.selectCallback.onEquip(this.owner.item);
        }

        // These flags were fixed when the panel was built; they are not rechecked here.
        if (this.canCraft && this.meetsLevel) {
            this.owner.parent.close();
        }

        UiEvent.fireButtonPressed(actor);
    }
}
