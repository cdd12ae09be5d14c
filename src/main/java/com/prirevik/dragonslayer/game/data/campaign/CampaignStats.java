/*
 * Static facade over the NORMAL and ELITE campaign tables: each per-level query picks the
 * CampaignTable for its difficulty and delegates, with the drop and loot queries turning a null
 * list into an empty one. Loading happens during class initialisation: the levelKeys initializer
 * runs first, then the static block gives each difficulty an empty key cache, builds both tables
 * through CampaignTables, creates the private instance that owns the item-to-level index, and
 * loads elite reset costs. getCampaignLevels builds that index lazily and invalidateCache discards
 * it; buildEnemyStats and getEnemyTypes combine drop queries into enemy lists.
 */
package com.prirevik.dragonslayer.game.data.campaign;

import com.badlogic.gdx.utils.IntMap;
import com.prirevik.common.stats.GeneralStats;
import com.prirevik.common.util.ParseUtil;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.Platform;
import com.prirevik.dragonslayer.arena.ActiveContentUpdateType;
import com.prirevik.dragonslayer.arena.BattleMode;
import com.prirevik.dragonslayer.arena.CampaignDifficulty;
import com.prirevik.dragonslayer.arena.CampaignLevelKind;
import com.prirevik.dragonslayer.arena.ItemType;
import com.prirevik.dragonslayer.arena.Rarity;
import com.prirevik.dragonslayer.arena.UnitType;
import com.prirevik.dragonslayer.enummap.LocalizedStrings;
import com.prirevik.dragonslayer.game.data.item.ItemCategory;
import com.prirevik.dragonslayer.game.data.item.ItemStats;
import com.prirevik.dragonslayer.game.entity.UnitStatBlock;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CampaignStats {
    
    /**
     * Filled by CampaignTables with one table per difficulty; every delegating method below looks
     * its difficulty up here.
     */
    private static final Map<CampaignDifficulty, CampaignTable> campaigns;

    /**
     * Per-difficulty cache of built key strings, keyed by packed chapter and level, so repeated
     * getKey calls return the stored String instead of concatenating again.
     */
    private static Map<CampaignDifficulty, IntMap<String>> levelKeys = new HashMap<>();

    public static int getChapterCount(CampaignDifficulty difficulty) {
        // On a client whose active content update is R0 the count is the literal 7 whatever the
        // table loaded; otherwise the table's chapter count is used.
        if (Platform.isClient() && AppHolder.app.getActiveContentUpdate() == ActiveContentUpdateType.R0)
            return 7;
        return campaigns.get(difficulty).getChapterCount();
    }

    public static Collection<CampaignTable> getTables() {
        return campaigns.values();
    }

    /**
     * Builds the key on first request and caches it. Example: ELITE, chapter 2, level 5 packs to
     * 131077 and yields ELITE_ch2_lvl5. Level must stay within 0 to 65535, since a larger or
     * negative level spills into the chapter bits and two pairs then share one cache slot.
     */
    public static String getKey(CampaignDifficulty difficulty, int chapter, int level) {
        IntMap<String> chapterKeys = levelKeys.get(difficulty);
        // chapter in the high bits, level in the low 16 bits
        int chapterLevel = (chapter << 16) | level;
        
        String levelKey = chapterKeys.get(chapterLevel, null);
        if (levelKey == null) {
            levelKey = difficulty.name() + "_ch" + chapter + "_lvl" + level;
            chapterKeys.put(chapterLevel, levelKey);
        }
        
        return levelKey;
    }

    /**
     * Reset keys take no difficulty and always use the RESET_ELITE prefix, so chapter 3, level 0
     * gives RESET_ELITE_ch3_lvl0.
     */
    public static String getKey(int chapter, int level) {
        return "RESET_ELITE_ch" + chapter + "_lvl" + level;
    }

    public static String getLevelName(CampaignDifficulty difficulty, int chapter, int level) {
        return LocalizedStrings.getCampaignName(difficulty, chapter, level);
    }

    /**
     * Level kind is read only from the NORMAL table, so both difficulties report the same kind for
     * a chapter and level.
     */
    public static CampaignLevelKind getLevelKind(int chapter, int level) {
        return campaigns.get(CampaignDifficulty.NORMAL).getLevelKind(chapter, level);
    }

    public static int getEnemyLevel(CampaignDifficulty difficulty, int chapter, int level) {
        return campaigns.get(difficulty).getEnemyLevel(chapter, level);
    }

    public static int getEnemyStars(CampaignDifficulty difficulty, int chapter, int level) {
        return campaigns.get(difficulty).getEnemyStars(chapter, level);
    }

    public static Rarity getRarity(CampaignDifficulty difficulty, int chapter, int level) {
        return campaigns.get(difficulty).getRarity(chapter, level);
    }

    public static int getExperience(CampaignDifficulty difficulty, int chapter, int level) {
        return campaigns.get(difficulty).getExpReward(chapter, level);
    }

    public static int getStaminaCost(CampaignDifficulty difficulty, int chapter, int level) {
        return campaigns.get(difficulty).getStaminaCost(chapter, level);
    }

    public static boolean isBossLevel(CampaignDifficulty difficulty, int chapter, int level) {
        return campaigns.get(difficulty).isMajor(chapter, level);
    }

    /**
     * dropType 0, 1 and 2 select stage one, two and three; any other value leaves result null and
     * an empty list is returned.
     */
    public static List<CampaignDrop> getDrops(CampaignDifficulty difficulty, int chapter, int level, int dropType) {
        List<CampaignDrop> result = null;
        
        if (dropType == 0) {
            result = campaigns.get(difficulty).getStageOne(chapter, level);
        } else if (dropType == 1) {
            result = campaigns.get(difficulty).getStageTwo(chapter, level);
        } else if (dropType == 2) {
            result = campaigns.get(difficulty).getStageThree(chapter, level);
        }
        
        return result == null ? Collections.<CampaignDrop> emptyList() : result;
    }

    public static List<ItemType> getPrimaryLoot(CampaignDifficulty difficulty, int chapter, int level) {
        List<ItemType> result = campaigns.get(difficulty).getPrimaryLoot(chapter, level);
        return result == null ? Collections.<ItemType> emptyList() : result;
    }

    /**
     * Returns the first STONE-category item in primary loot order, or null when the level has
     * none.
     */
    public static ItemType getPrimaryStone(CampaignDifficulty difficulty, int chapter, int level) {
        for (ItemType item : getPrimaryLoot(difficulty, chapter, level)) {
            if (ItemStats.getCategory(item) == ItemCategory.STONE)
                return item;
        }
        return null;
    }

    public static List<ItemType> getSecondaryLoot(CampaignDifficulty difficulty, int chapter, int level) {
        List<ItemType> result = campaigns.get(difficulty).getSecondaryLoot(chapter, level);
        return result == null ? Collections.<ItemType> emptyList() : result;
    }

    public static int getLevelCount(CampaignDifficulty difficulty, int chapter) {
        return campaigns.get(difficulty).getLevelCount(chapter);
    }

    /**
     * The index is built on the first call and again after invalidateCache; the collection
     * returned is the index's own list, not a copy.
     */
    public static Collection<CampaignLevel> getCampaignLevels(ItemType item) {
        if (instance.levelsByItem == null) {
            instance.buildIndex();
        }
        Collection<CampaignLevel> result = instance.levelsByItem.get(item);
        return result == null ? Collections.<CampaignLevel> emptyList() : result;
    }

    // Clears the item index so it is rebuilt on the next lookup.
    public static void invalidateCache() {
        instance.levelsByItem = null;
    }

    /**
     * Item to the levels that list it as primary loot; null means the index has not been built
     * yet.
     */
    private Map<ItemType, ArrayList<CampaignLevel>> levelsByItem = null;

    /**
     * Chapter numbers come from each stage's position in getStages iteration, counted from 0, not
     * from the table's chapter keys. The NORMAL pass indexes every primary loot item of each major
     * level.
     */
    private void buildIndex() {
        levelsByItem = new EnumMap<>(ItemType.class);

        int chapterNumber = 0;
        CampaignTable normalCampaign = campaigns.get(CampaignDifficulty.NORMAL);
        for (StageParser stage : normalCampaign.getStages()) {
            for (int levelNumber = 0; levelNumber < stage.getCount(); ++levelNumber) {
                if (!stage.isMajor(levelNumber)) {
                    continue;
                }
                CampaignLevel level = new CampaignLevel(BattleMode.CAMPAIGN, chapterNumber, levelNumber);
                for (ItemType itemType : stage.getPrimaryLoot(levelNumber)) {
                    ArrayList<CampaignLevel> levelsWithItem = levelsByItem.get(itemType);
                    if (levelsWithItem == null) {
                        levelsWithItem = new ArrayList<>();
                        levelsWithItem.add(level);
                        levelsByItem.put(itemType, levelsWithItem);
                    } else {
                        levelsWithItem.add(level);
                    }
                }
            }
            chapterNumber += 1;
        }

        chapterNumber = 0;
        CampaignTable eliteCampaign = campaigns.get(CampaignDifficulty.ELITE);
        for (StageParser stage : eliteCampaign.getStages()) {
            // The ELITE pass steps level numbers by 3 up to three times the level count, so a
            // count of 4 checks 0, 3, 6 and 9. Only major levels are visited and only STONE items
            // are indexed.
            for (int levelNumber = 0; levelNumber < stage.getCount() * 3; levelNumber += 3) {
                if (!stage.isMajor(levelNumber)) {
                    continue;
                }
                CampaignLevel level = new CampaignLevel(BattleMode.ELITE_CAMPAIGN, chapterNumber, levelNumber);
                for (ItemType itemType : stage.getPrimaryLoot(levelNumber)) {
                    if (ItemStats.getCategory(itemType) != ItemCategory.STONE) {
                        continue;
                    }
                    ArrayList<CampaignLevel> levelsWithStone = levelsByItem.get(itemType);
                    if (levelsWithStone == null) {
                        levelsWithStone = new ArrayList<>();
                        levelsWithStone.add(level);
                        levelsByItem.put(itemType, levelsWithStone);
                    } else {
                        levelsWithStone.add(level);
                    }
                }
            }
            chapterNumber += 1;
        }
    }

    /**
     * Costs from the elite reset file, stored one slot above their row number.
     */
    public static final EliteResetStats eliteResetStats;
    public static int getResetCost(int chapter) {
    	    // loadValue stores row r at costs[r + 1], so chapter c reads the value loaded for row
    	    // c: chapter 0 reads costs[1], which holds row 0's COST.
    	    int chapterNum = chapter + 1;
    	    return eliteResetStats.costs[chapterNum];
    }

    /**
     * Loads eliteCampaignReset.tab, keyed by integer row, into the costs array.
     */
    public static class EliteResetStats extends GeneralStats<Integer, EliteResetColumn> {

        int[] costs;

        EliteResetStats() {
            super();
            register("eliteCampaignReset.tab", Integer.class, EliteResetColumn.class);
        }

        @Override
        protected void onSizeMismatch(int expected, int actual) {
            costs = new int[expected + 1];
        }

        @Override
        protected void loadValue(Integer row, EliteResetColumn column, String cellText) {

            switch(column)  {

            case COST:
                // A cell that does not parse as an int stores 500.
                costs[row + 1] = ParseUtil.parseIntOr(cellText, 500);
                break;
            }
        }

    }

    static {
        // Each difficulty gets an empty cache here, before any getKey call, so getKey finds a
        // cache map for each of these difficulties.
        CampaignDifficulty[] values = CampaignDifficulty.getCachedValues();
        for (CampaignDifficulty difficulty : values) {
            levelKeys.put(difficulty, new IntMap<String>());
        }
        campaigns = new CampaignTables();

        instance = new CampaignStats();

        eliteResetStats = new EliteResetStats();
    }
    private static final CampaignStats instance;

    /**
     * Builds stat blocks from stage three drops only (dropType 2), each with the level's enemy
     * level, rarity and stars. Every boss entry gets its own HP-scaled block, even when repeated;
     * a non-boss type gets one block at its first entry, tracked in registeredBosses. Example: A,
     * [boss]B, A, [boss]B yields blocks for A, B and B.
     */
    public static List<UnitStatBlock> buildEnemyStats(CampaignDifficulty difficulty, int chapter, int level) {
        Set<UnitType> registeredBosses = new HashSet<>();
        List<UnitStatBlock> stats = new ArrayList<>();

        for (CampaignDrop drop : getDrops(difficulty, chapter, level, 2)) {
            if (drop.isBoss()) {
                UnitStatBlock stat = new UnitStatBlock();
                stat.setHpScaled(true);
                stat.setUnitClass(drop.getUnitType());
                stat.setLevel(getEnemyLevel(difficulty, chapter, level));
                stat.setState(getRarity(difficulty, chapter, level));
                stat.setAscension(getEnemyStars(difficulty, chapter, level));
                stats.add(stat);
            } else if (!registeredBosses.contains(drop.getUnitType())) {
                registeredBosses.add(drop.getUnitType());
                UnitStatBlock stat = new UnitStatBlock();
                stat.setUnitClass(drop.getUnitType());
                stat.setLevel(getEnemyLevel(difficulty, chapter, level));
                stat.setState(getRarity(difficulty, chapter, level));
                stat.setAscension(getEnemyStars(difficulty, chapter, level));
                stats.add(stat);
            }
        }

        return stats;
    }

    /**
     * Union of unit types over stages one to three, ignoring the boss flag; the EnumSet holds each
     * type once, in enum order.
     */
    public static Set<UnitType> getEnemyTypes(CampaignDifficulty difficulty, int chapter, int level) {
        Set<UnitType> types = EnumSet.noneOf(UnitType.class);
        for(int i = 0; i < 3; i++) {
        	for (CampaignDrop drop : getDrops(difficulty, chapter, level, i)) {
        		types.add(drop.getUnitType());
        	}
        }
        return types;
    }
    
    /**
     * ELITE uses the ELITE tag and every other difficulty NORMAL; ELITE, chapter 1, level 4 gives
     * the path campaign/ELITE/1/4 under the fixed scheme.
     */
    public static String getLinkUrl(CampaignDifficulty difficulty, int chapter, int level) {
        return String.format("example-rpg:campaign/%1$s/%2$d/%3$d", difficulty == CampaignDifficulty.ELITE ? eliteTag : normalTag, chapter, level);
    }
    
    private static String eliteTag = "ELITE", normalTag = "NORMAL";
}
