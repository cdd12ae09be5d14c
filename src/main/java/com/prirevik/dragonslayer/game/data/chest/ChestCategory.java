/*
 * Lists the kinds of reward that a chest category roll can pick.
 */
package com.prirevik.dragonslayer.game.data.chest;

public enum ChestCategory {
    GEAR,
    SOUL_STONE,
    HERO,
    EXP_ITEM,
    GOLD_ITEM,
    ;
}
