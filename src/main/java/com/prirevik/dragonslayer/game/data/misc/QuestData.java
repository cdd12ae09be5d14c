package com.prirevik.dragonslayer.game.data.misc;

import com.prirevik.dragonslayer.arena.CampaignDifficulty;

/**
 * Data for a single quest, one field per quest column.
 */
class QuestData {

    /**
     * QUEST_TYPE
     */
    public QuestCategory category = QuestCategory.ACHIEVEMENT;

    /**
     * KEY
     */
    public String key;

    /**
     * SORT_INDEX
     */
    public int sortIndex;

    /**
     * ICON
     */
    public String icon;

    /**
     * PREVIOUS_QUEST
     */
    public int previousQuest = -1;

    /**
     * GOOGLE_ID
     */
    public String googleId = "DEFAULT";

    /**
     * BUTTON_ACTION
     */
    public String buttonAction = "";

    /**
     * Rewards 1-3
     */
    public QuestReward[] rewards = new QuestReward[3];
    
    /**
     * EXTRA
     */
    public String extra = "";

    /**
     * UNLOCK_REQUIREMENTS
     */
    public String[] unlockRequirements = QuestStats.emptyArray;

    /**
     * COMPLETE_REQUIREMENTS
     */
    public String[] completeRequirements = QuestStats.emptyArray;

    /**
     * CAMPAIGN_TYPE
     */
    public CampaignDifficulty campaignType;

    /**
     * The campaign fields are read together by the progress stats, which fall back to the player's
     * current stage when the type is null.
     */
    public int campaignChapter;

    public int campaignLevel;
}
