/*
 * Declares an equipment entry with a level, an item type, a slot number, a currency type and an
 * equipped flag that can be toggled.
 */
package com.prirevik.dragonslayer.game.entity;

import com.prirevik.dragonslayer.arena.CurrencyType;
import com.prirevik.dragonslayer.arena.ItemType;

public interface Equippable {
    public int getLevel();

    public ItemType getItem();

    public void setEquipped(boolean equipped);

    public int getSlot();

    public CurrencyType getUnit();

    public boolean isEquipped();
}
