/*
 * Loads unlockables.tab into a map from each Unlockable to its team level requirement. It answers
 * whether a feature, chapter or dungeon tier is unlocked for a data store. The singleton is built
 * when the class loads. onSizeMismatch supplies the map that loadValue fills, and the static
 * queries read that map through the instance.
 */
package com.prirevik.dragonslayer.game.data.misc;

import com.prirevik.common.stats.GeneralStats;
import com.prirevik.common.util.ParseUtil;
import com.prirevik.dragonslayer.arena.CampaignDifficulty;
import com.prirevik.dragonslayer.arena.MerchantType;
import com.prirevik.dragonslayer.game.campaign.CampaignManager;
import com.prirevik.dragonslayer.arena.BattleMode;
import com.prirevik.dragonslayer.game.data.Tier;
import com.prirevik.dragonslayer.game.entity.DataStore;

import java.util.EnumMap;
import java.util.Map;

public class UnlockStats extends GeneralStats<Unlockable, TeamLevelKey> {

    private static UnlockStats instance = new UnlockStats();
    
    protected Map<Unlockable, Integer> requirements;
    
    private UnlockStats() {
        register("unlockables.tab", Unlockable.class, TeamLevelKey.class);
    }
    
    public static int getTeamLevelReq(Unlockable feat) {
        // An Unlockable missing from the table needs team level 0, so any team level passes.
        return instance.requirements.containsKey(feat) ? instance.requirements.get(feat) : 0;
    }
    
    @Override
    protected void onSizeMismatch(int expected, int actual) {
        this.requirements = new EnumMap<Unlockable, Integer>(Unlockable.class);
    }
    
    @Override
    protected void loadValue(Unlockable feat, TeamLevelKey field, String value) {
        switch (field) {
            case TEAM_LEVEL_REQ:
                // 1 is the fallback passed to parseIntOr, which differs from the 0 that
                // getTeamLevelReq gives for keys never loaded.
                requirements.put(feat, ParseUtil.parseIntOr(value, 1));
                break;
        }
    }

    /**
     * FIGHT_PIT and EXPEDITIONS map to their own unlockables; every other merchant type maps to
     * TRADER.
     */
    public static Unlockable fromActivity(MerchantType type) {
        switch(type) {
            case FIGHT_PIT: return Unlockable.FIGHT_PIT;
            case EXPEDITIONS: return Unlockable.EXPEDITION;
            default: return Unlockable.TRADER;
        }
    }
    
    /*
     * TRADER unlocks through campaign progress instead of team level.
     */
    public static boolean isUnlocked(Unlockable unlock, DataStore<?> data) {
        
        switch(unlock) {
            case TRADER:
                return CampaignManager.isChapterComplete(data, CampaignDifficulty.NORMAL, 1);
            default:
                // Example: with requirement 10, team level 9 returns false and team level 10 falls
                // through to true.
                if (data.getTeamLevel() < getTeamLevelReq(unlock)) return false;
                break;
        }
        
        return true;
    }
    
    public static boolean isUnlockedAtLevel(DataStore<?> data, int level) {

        // Before chapter 2 is always unlocked
        switch(level) {
            // Needed because non-chapter constants report chapter number 0, so fromChapter(0)
            // would return POWER_UPGRADE rather than no match.
            case 0: return true;
        }
        
        Unlockable unlock = Unlockable.fromChapter(level);
        // Levels with no chapter constant, such as 9 or negative values, give null and count as
        // locked.
        return (unlock == null) ? false : isUnlocked(unlock, data);

    }

    public static boolean isUnlockedInDungeon(DataStore<?> data, BattleMode mode, Tier tier) {
        // Battle modes other than the mountain and challenge modes give null, so they report
        // locked.
        Unlockable unlock = Unlockable.fromDungeon(mode, tier);
        return (unlock == null) ? false : isUnlocked(unlock, data);
    }

}
