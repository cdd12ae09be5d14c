/*
 * Public enum with exactly two constants, EXP and GOLD.
 */
package com.prirevik.dragonslayer.game.data.misc;

public enum RewardType {

	EXP, GOLD

}
