/*
 * Six item slots whose ordinals HeroData stores; getValues returns one shared array.
 */
package com.prirevik.dragonslayer.arena;

public enum ItemSlot {
    ONE,
    TWO,
    THREE,
    FOUR,
    FIVE,
    SIX,
    ;
    private static ItemSlot[] cachedValues = ItemSlot.values();
    public static ItemSlot[] getValues() {
        return cachedValues;
    }
}
