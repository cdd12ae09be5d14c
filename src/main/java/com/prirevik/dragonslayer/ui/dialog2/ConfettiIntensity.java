/*
 * Levels that VictoryDialog maps to four falling-confetti effect variants.
 */
package com.prirevik.dragonslayer.ui.dialog2;

public enum ConfettiIntensity {
	LIGHT,
	MEDIUM,
    HEAVY,
    DENSE;
}
