package com.prirevik.dragonslayer.herocard;

import com.badlogic.gdx.scenes.scene2d.Event;
import com.prirevik.dragonslayer.arena.ItemType;

/**
 * An event that carries the item it is about.
 */
public class ItemEvent extends Event {
    private ItemType item;

    public ItemType getItem() {
        return this.item;
    }

    public void setItem(ItemType item) {
        this.item = item;
    }
}
