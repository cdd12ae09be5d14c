/*
 * Package-private enum holding a single cost mode constant.
 */
package com.prirevik.dragonslayer.game.data.unit.skill;

enum SkillCostMode {

    COST
}
