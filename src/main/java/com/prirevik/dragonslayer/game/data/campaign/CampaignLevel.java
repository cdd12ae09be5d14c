/*
 * Value object naming one campaign level by battle mode, chapter and level index;
 * CampaignStats.buildIndex creates these for its item-to-level index.
 */
package com.prirevik.dragonslayer.game.data.campaign;

import com.prirevik.dragonslayer.arena.BattleMode;
import com.prirevik.dragonslayer.arena.CampaignDifficulty;

public class CampaignLevel {
    private BattleMode mode;
    private int chapter, level;
    public CampaignLevel(BattleMode mode, int chapter, int level) {
        this.mode = mode;
        this.chapter = chapter;
        this.level = level;
    }
    
    /**
     * Only ELITE_CAMPAIGN maps to ELITE; every other mode, CAMPAIGN included, reports NORMAL.
     */
    public CampaignDifficulty getDifficulty()   { return mode == BattleMode.ELITE_CAMPAIGN ? CampaignDifficulty.ELITE : CampaignDifficulty.NORMAL; }
    public BattleMode getMode()                 { return mode; }
    public int getChapter()                     { return chapter; }
    public int getLevel()                       { return level; }
}
