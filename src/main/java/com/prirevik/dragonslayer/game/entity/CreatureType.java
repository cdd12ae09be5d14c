/*
 * Lists the creature kinds that a TypedEntity is built with.
 */
package com.prirevik.dragonslayer.game.entity;

public enum CreatureType {
    SNAKE, FISH, PIE, CHICKEN, JELLO, SMOKE_TEST_RL, SMOKE_TEST_LR, ZOMBIE_ORGAN;
}
