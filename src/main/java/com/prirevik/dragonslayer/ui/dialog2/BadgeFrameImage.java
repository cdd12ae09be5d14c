/*
 * Frame image whose invalidation stays local instead of spreading to the badge and its ancestors.
 */
package com.prirevik.dragonslayer.ui.dialog2;

/**
 * Frame of an ItemBadge. The badge sizes and places it in its own layout, so swapping the frame
 * art only invalidates the frame.
 */
class BadgeFrameImage extends ShadedImage {
    final ItemBadge owner;

    BadgeFrameImage(ItemBadge owner) {
        this.owner = owner;
    }

    @Override
    public void invalidateHierarchy() {
        // Only this actor is marked for layout; its parents are not.
        invalidate();
    }
}
