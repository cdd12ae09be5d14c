/*
 * Package-private enum of two power stat keys, usable only inside this package.
 */
package com.prirevik.dragonslayer.game.data.unit.skill;

enum PowerStat {
    POWER_PER_POINT,
    UNLOCK_POWER
}
