/*
 * Names the single VALUE column of the combat stats table that SkillStats.CombatStats reads.
 */
package com.prirevik.dragonslayer.game.data.unit.skill;

enum CombatStatColumn {
    VALUE;
}
