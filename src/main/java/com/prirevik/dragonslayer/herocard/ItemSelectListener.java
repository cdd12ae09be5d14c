package com.prirevik.dragonslayer.herocard;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.arena.ItemType;
import com.prirevik.dragonslayer.ui.TapClickListener;
import com.prirevik.dragonslayer.ui.dialog2.ItemCard;

/**
 * Tracks selections on an item grid. When the grid has a selection listener, the tapped item is passed to it and the
 * highlight moves from the previously selected card to this one.
 */
class ItemSelectListener extends TapClickListener {

    final ItemFilterGrid owner;
    final ItemCard cell;

    ItemSelectListener(ItemFilterGrid comp, ItemCard cell) {
        owner = comp;
        this.cell = cell;
    }

    @Override
    public void onClick(InputEvent event) {
        // With no selection listener, taps neither report an item nor move the highlight.
        if (owner.selectionListener != null) {
            owner.selectionListener.onItem((ItemType)cell.getItem());
            if (owner.selectedCell != null) {
                owner.selectedCell.setHighlightVisible(false);
            }
            owner.selectedCell = cell;
            owner.selectedCell.setHighlightVisible(true);
        }
    }

}
