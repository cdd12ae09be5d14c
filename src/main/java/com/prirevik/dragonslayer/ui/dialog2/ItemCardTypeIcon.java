/*
 * Badge image whose invalidateHierarchy marks only itself, leaving the layout of the card and its
 * ancestors untouched.
 */
package com.prirevik.dragonslayer.ui.dialog2;

/**
 * Type badge of an ItemCard (scroll or scrap). The card sizes and places it in its own layout, so
 * swapping the badge art only invalidates the badge.
 */
class ItemCardTypeIcon extends ShadedImage {
    final ItemCard owner;

    ItemCardTypeIcon(ItemCard owner) {
        this.owner = owner;
    }

    @Override
    public void invalidateHierarchy() {
        invalidate();
    }
}
