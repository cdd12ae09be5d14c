/*
 * Keys the hero weight tables by chest tier and by reward kind.
 */
package com.prirevik.dragonslayer.game.data.chest;

enum ChestRewardSlot {
    SILVER_STONES,
    SILVER_HEROES,
    GOLD_STONES,
    GOLD_HEROES,
    ;
}
