/*
 * Column names of the expedition rewards table, for gold and item count.
 */
package com.prirevik.dragonslayer.game.data.expedition;

enum RewardField {
    GOLD,
    NUM_ITEMS
}
