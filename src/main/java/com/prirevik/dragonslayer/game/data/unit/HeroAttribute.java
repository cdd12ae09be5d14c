/*
 * Package-private enum naming three hero attributes: strength, intellect and agility.
 */
package com.prirevik.dragonslayer.game.data.unit;

enum HeroAttribute {
    STRENGTH, INTELLECT, AGILITY;
}
