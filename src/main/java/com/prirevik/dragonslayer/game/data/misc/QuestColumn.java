/*
 * Names the quest table columns; QuestData keeps one field per column, folding the three reward
 * pairs into an array.
 */
package com.prirevik.dragonslayer.game.data.misc;

public enum QuestColumn {
	
	QUEST_TYPE,
	KEY,
	SORT_INDEX,
	ICON,
	BUTTON_ACTION,
	REWARD_1,
	REWARD_1_QTY,
	REWARD_2,
	REWARD_2_QTY,
	REWARD_3,
	REWARD_3_QTY,
	PREVIOUS_QUEST,
	UNLOCK_REQUIREMENTS,
	COMPLETE_REQUIREMENTS,
	EXTRA,
	CAMPAIGN_TYPE,
	CAMPAIGN_CHAPTER,
	CAMPAIGN_LEVEL,
    GOOGLE_ID;
    
    private QuestColumn() {
    }
}
