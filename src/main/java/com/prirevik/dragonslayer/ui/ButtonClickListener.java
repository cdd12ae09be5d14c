/*
 * Click listener that passes a click on its owning card to that card's selection callback, along
 * with the card's item, but only when a callback is set and the card is selectable.
 */
package com.prirevik.dragonslayer.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ButtonClickListener extends ClickListener {
    final SelectableCard owner;

    ButtonClickListener(SelectableCard owner) {
        this.owner = owner;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        if (this.owner.selectionCallback != null && this.owner.isSelectable()) {
            this.owner.selectionCallback.onSelect(this.owner, this.owner.item);
        }
    }
}
