/*
 * Package-private enum with the same three constants: strength, intellect, agility.
 */
package com.prirevik.dragonslayer.game.data.unit;

enum HeroStatAttribute {
    STRENGTH, INTELLECT, AGILITY
}
