/*
 * Plain enum of four hero stat keys with no behavior.
 */
package com.prirevik.dragonslayer.game.data.misc;

enum HeroStat {
    EXP_TO_NEXT_LEVEL,
    MAX_HERO_LEVEL,
    MAX_STAMINA,
    STAMINA_GAIN_ON_LEVEL;
}
