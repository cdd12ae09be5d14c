/*
 * Two-valued enum naming a left or right side, with no behavior.
 */
package com.prirevik.dragonslayer.ai;

public enum Side {
	LEFT, RIGHT;
}
