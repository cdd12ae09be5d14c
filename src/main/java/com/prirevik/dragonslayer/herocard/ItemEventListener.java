package com.prirevik.dragonslayer.herocard;

import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.prirevik.dragonslayer.arena.ItemType;

/**
 * This is a class that forwards every {@link ItemEvent} it receives to {@link #onItem(ItemType)}.
 */
public abstract class ItemEventListener implements EventListener {

    /**
     * Always returns false, so the event is never marked handled and other listeners still see it.
     */
    @Override
    public boolean handle(Event arg0) {
        // Events of any other type are ignored.
        if (arg0 instanceof ItemEvent) {
            ItemEvent event = (ItemEvent) arg0;
            onItem(event.getItem());
        }
        return false;
    }

    /**
     * This method should be overwritten in order to handle the item of an {@link ItemEvent}
     * @param item This is the item provided by the {@link ItemEvent}
     */
    public abstract void onItem(ItemType item);
}
