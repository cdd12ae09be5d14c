/*
 * Package-private enum of two combat stat keys, one for damage dealt and one for damage received.
 */
package com.prirevik.dragonslayer.game.data.unit.skill;

enum CombatStat
{
    ENERGY_FROM_DAMAGE_DEALT,
    ENERGY_FROM_DAMAGE_RECEIVED
}
