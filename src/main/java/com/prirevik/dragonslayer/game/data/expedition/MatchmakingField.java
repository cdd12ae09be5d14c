/*
 * Column names of the expedition matchmaking table, one per float array.
 */
package com.prirevik.dragonslayer.game.data.expedition;

enum MatchmakingField {
    UP_POWER_DELTA,
    DOWN_POWER_DELTA,
    UP_BACKOFF,
    DOWN_BACKOFF
}
