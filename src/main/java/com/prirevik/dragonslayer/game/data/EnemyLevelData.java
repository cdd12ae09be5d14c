/*
 * Holds the parsed values of one tier's row from an enemy table; each field keeps its Java
 * default, 0 or null, until its cell is loaded.
 */
package com.prirevik.dragonslayer.game.data;

import com.prirevik.dragonslayer.arena.CampaignLevelKind;
import com.prirevik.dragonslayer.arena.Rarity;
import com.prirevik.dragonslayer.game.data.campaign.CampaignDrop;

import java.util.List;

class EnemyLevelData {
    int level;
    int stars;
    Rarity rarity;
    int expReward;
    CampaignLevelKind environment;
    List<CampaignDrop> stageOneEntries;
    List<CampaignDrop> stageTwoEntries;
    List<CampaignDrop> stageThreeEntries;

}
