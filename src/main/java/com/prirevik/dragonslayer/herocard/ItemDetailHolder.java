package com.prirevik.dragonslayer.herocard;

import com.prirevik.common.TypedPredicate;
import com.prirevik.dragonslayer.arena.ItemType;
import com.prirevik.dragonslayer.ui.LabeledButton;

/**
 * This is a holding class that just has the item filter, the text, and a button.
 */
class ItemDetailHolder {
    /** Filter for the items shown */
    TypedPredicate<ItemType> itemQueue;

    /** The text shown */
    CharSequence text;

    /** The button shown with the text */
    LabeledButton dialog;

    /**
     * The grid this holder belongs to; fixed at construction.
     */
    final ItemFilterGrid owner;

    ItemDetailHolder(ItemFilterGrid p) {
        owner = p;
    }
}
