/*
 * Both getters return the ordinal, so FIVE gives level 5 and quantity 5. Inserting or reordering
 * constants shifts every number after that point.
 */
package com.prirevik.dragonslayer.game.data;

/**
 * Numbered rows of the level tables (hero ranks, VIP levels) and the quantity rows of the
 * weighted reward tables; a constant's number is its level and its quantity.
 */
public enum CritLevel {
    ZERO, ONE, TWO, THREE, FOUR, FIVE, SIX, SEVEN, EIGHT, NINE, TEN, ELEVEN, TWELVE, THIRTEEN, FOURTEEN, FIFTEEN;

    public int getLevel() {
        return ordinal();
    }

    public int getQuantity() {
        return ordinal();
    }
}
