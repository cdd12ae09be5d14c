/*
 * Enum with POWER as its only constant, visible only within this package.
 */
package com.prirevik.dragonslayer.game.data.unit;

enum PowerType {
    POWER;
}
