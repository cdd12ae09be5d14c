/*
 * Crafting table columns: a gold cost, then a quantity and a type for up to four parts.
 */
package com.prirevik.dragonslayer.game.data.item;

enum CraftingField {
    CRAFTING_GOLD,
    PART1_QUANTITY,
    PART1_TYPE,
    PART2_QUANTITY,
    PART2_TYPE,
    PART3_QUANTITY,
    PART3_TYPE,
    PART4_QUANTITY,
    PART4_TYPE
}
