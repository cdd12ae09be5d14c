package com.prirevik.dragonslayer.game.data.misc;

/**
 * These are the keys for the fields of a quest condition row.
 */
public enum ConditionParam {
    PROPERTY, OPERATION, VALUE, EXTRA, PROGRESS_NUM, PROGRESS_DENOM,
    
    /**
     * Type of campaign to count stats for.
     */
    CAMPAIGN_TYPE,
    
    /**
     * Chapter number to check for campaign stats.
     */
    CAMPAIGN_CHAPTER,
    
    /**
     * Level number to check for campaign stats.
     */
    CAMPAIGN_LEVEL,
}
