/*
 * Names the columns of the crypt raid matchmaking file, one per stored array.
 */
package com.prirevik.dragonslayer.game.data.crypt;

enum MatchmakingStatType {
    BASE_VALUE,
    UP_POWER_DELTA,
    DOWN_POWER_DELTA,
    UP_BACKOFF,
    DOWN_BACKOFF,
    ;
}
