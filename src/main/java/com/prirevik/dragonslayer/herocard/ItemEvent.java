package com.prirevik.dragonslayer.herocard;

import com.badlogic.gdx.scenes.scene2d.Event;
import com.prirevik.dragonslayer.arena.ItemType;

/**
 * The item field has no setter here, so getItem returns whatever was assigned elsewhere, or null
 * if nothing was.
 */
public class ItemEvent extends Event {
    private ItemType item;

    public ItemType getItem() {
        return this.item;
    }
}
