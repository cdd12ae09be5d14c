/*
 * Kinds of tutorial hint; AchievementTutorial creates only QUEST hints.
 */
package com.prirevik.dragonslayer.game.tutorial;

public enum HintType {
	QUEST,
	FINGER,
	NOTIF_BADGE
}
