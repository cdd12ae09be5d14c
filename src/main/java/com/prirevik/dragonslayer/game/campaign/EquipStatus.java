/*
 * Possible states of one hero gear slot, as the equipment rules classify them.
 */
package com.prirevik.dragonslayer.game.campaign;

public enum EquipStatus {
    READY_TO_EQUIP,
    CRAFT_TO_EQUIP,
    TOO_LOW_LEVEL_EQUIP,
    TOO_LOW_LEVEL_CRAFT,
    DONT_HAVE,
    CANT_HAVE,
    EQUIPPED,
    UNRELEASED
}
