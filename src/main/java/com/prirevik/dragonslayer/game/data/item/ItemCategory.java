/*
 * Eight item kinds; SignInItemAction tests a reward's category against STONE.
 */
package com.prirevik.dragonslayer.game.data.item;

public enum ItemCategory {
    HIDDEN,
    GEAR,
    MISC,
    STONE,
    HERO,
    REEL,
    SHARD,
    TRASH
}
