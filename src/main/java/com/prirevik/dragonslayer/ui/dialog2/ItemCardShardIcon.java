/*
 * Image built from a drawable and a scaling whose invalidateHierarchy stops at itself, so the card
 * is not laid out again when the marker changes.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Scaling;

/**
 * Shard marker of an ItemCard. The card sizes and places it in its own layout, so changes to the
 * marker only invalidate the marker.
 */
class ItemCardShardIcon extends Image {
    final ItemCard owner;

    ItemCardShardIcon(ItemCard owner, Drawable drawable, Scaling scaling) {
        super(drawable, scaling);
        this.owner = owner;
    }

    @Override
    public void invalidateHierarchy() {
        // Marks only this image; its ancestors keep their layout.
        invalidate();
    }
}
