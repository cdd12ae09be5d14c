/*
 * Enum with STAT as its only constant, visible only within this package.
 */
package com.prirevik.dragonslayer.game.data.unit;

enum StatGroup {
    STAT;
}
