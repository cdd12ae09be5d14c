/*
 * Pointing directions for tutorial finger hints; TutorialHint falls back to AUTO.
 */
package com.prirevik.dragonslayer.game.tutorial;

public enum FingerDirection {
	AUTO,
	DOWN,
	UP,
	LEFT,
	RIGHT;
}
