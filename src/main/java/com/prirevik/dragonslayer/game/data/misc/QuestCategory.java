/*
 * Kinds of quest; a quest's category defaults to ACHIEVEMENT.
 */
package com.prirevik.dragonslayer.game.data.misc;

public enum QuestCategory {
	
	ACHIEVEMENT,
	
	DAILY_QUEST,
	
	MONTHLY_CARD,

    FREE_STAMINA,
}
