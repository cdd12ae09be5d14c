/*
 * Loads one campaign data file through GeneralStats and keeps it as one StageParser per chapter.
 * Each row key has the form chapter-level: loadValue splits it and setCell routes the cell text by
 * column to that chapter's parser, creating the parser on first use and parsing numbers and enum
 * names with per-column defaults. The getters find the chapter's parser and, when the chapter has
 * none, return the same defaults StageParser uses. stages is allocated only in onSizeMismatch, so
 * loading and lookups depend on that having run.
 */
package com.prirevik.dragonslayer.game.data.campaign;

import com.badlogic.gdx.utils.IntMap;
import com.prirevik.common.stats.GeneralStats;
import com.prirevik.common.util.EnumLookup;
import com.prirevik.common.util.ParseUtil;
import com.prirevik.dragonslayer.arena.CampaignLevelKind;
import com.prirevik.dragonslayer.arena.ItemType;
import com.prirevik.dragonslayer.arena.Rarity;

import java.util.Collections;
import java.util.List;

public class CampaignTable extends GeneralStats<String, CampaignColumn> {

    /**
     * Parsers keyed by chapter number.
     */
    private IntMap<StageParser> stages;

    protected CampaignTable(String file) {
        super();
        register(file, String.class, CampaignColumn.class);
    }

    @Override
    protected void loadValue(String row, CampaignColumn column, String cellText) {
        // Row "2-5" becomes chapter 2, level 5; a key without a dash or with a non-numeric part
        // throws.
        String[] pieces = row.split("-");
        setCell(Integer.parseInt(pieces[0]), Integer.parseInt(pieces[1]), column, cellText);
    }

    @Override
    protected void onSizeMismatch(int expected, int actual) {
        stages = new IntMap<StageParser>();
    }

    /**
     * Per-column parse defaults: IS_MAJOR is true for any non-zero int and false when unparsable,
     * stamina and experience fall back to 6, enemy level and stars to 1, an unknown rarity name to
     * WHITE and an unknown environment to CH1_COMBAT_1, which differs from the DEFAULT kind
     * getLevelKind reports for a level with no entry.
     */
    private void setCell(int chapter, int level, CampaignColumn column, String cellText) {
        StageParser parser = stages.get(chapter);
        if (parser == null) {
            parser = new StageParser();
            stages.put(chapter, parser);
        }
        
        switch (column) {
            case IS_MAJOR:
                parser.setMajor(level, ParseUtil.parseIntOr(cellText, 0) != 0);
                break;
            case STAMINA_COST:
                parser.setStaminaCost(level, ParseUtil.parseIntOr(cellText, 6));
                break;
            case ENEMY_LEVEL:
                parser.setEnemyLevel(level, ParseUtil.parseIntOr(cellText, 1));
                break;
            case EXP_REWARD:
                parser.setExpReward(level, ParseUtil.parseIntOr(cellText, 6));
                break;
            case STAGE_ONE:
                parser.setStageOne(level, cellText);
                break;
            case STAGE_TWO:
                parser.setStageTwo(level, cellText);
                break;
            case STAGE_THREE:
                parser.setStageThree(level, cellText);
                break;
            case PRIMARY_LOOT:
                parser.setPrimaryLoot(level, cellText);
                break;
            case SECONDARY_LOOT:
                parser.setSecondaryLoot(level, cellText);
                break;
            case ENEMY_STARS:
                parser.setEnemyStars(level, ParseUtil.parseIntOr(cellText, 1));
                break;                
            case ENVIRONMENT:
                parser.setLevelKind(level, EnumLookup.lookup(CampaignLevelKind.class, cellText, CampaignLevelKind.CH1_COMBAT_1));
                break;
            case ENEMY_RARITY:
                parser.setRarity(level, EnumLookup.lookup(Rarity.class, cellText, Rarity.WHITE));
                break;
        }
    }

    /**
     * When the chapter has no parser, this getter and the ones below return the same defaults as
     * StageParser: 1 for level and stars, WHITE, 6 for experience and stamina, false, empty lists
     * and DEFAULT kind.
     */
    public int getEnemyLevel(int chapter, int level) {
        StageParser parser = stages.get(chapter);
        return parser == null ? 1 : parser.getEnemyLevel(level);
    }

    public int getEnemyStars(int chapter, int level) {
        StageParser parser = stages.get(chapter);
        return parser == null ? 1 : parser.getEnemyStars(level);
    }

    public Rarity getRarity(int chapter, int level) {
        StageParser parser = stages.get(chapter);
        return parser == null ? Rarity.WHITE : parser.getRarity(level);
    }

    public int getExpReward(int chapter, int level) {
        StageParser parser = stages.get(chapter);
        return parser == null ? 6 : parser.getExpReward(level);
    }

    public boolean isMajor(int chapter, int level) {
        StageParser parser = stages.get(chapter);
        return parser == null ? false : parser.isMajor(level);
    }

    public int getStaminaCost(int chapter, int level) {
        StageParser parser = stages.get(chapter);
        return parser == null ? 6 : parser.getStaminaCost(level);
    }

    public List<ItemType> getPrimaryLoot(int chapter, int level) {
        StageParser parser = stages.get(chapter);
        return parser == null ? Collections.<ItemType>emptyList() : parser.getPrimaryLoot(level);
    }

    public List<ItemType> getSecondaryLoot(int chapter, int level) {
        StageParser parser = stages.get(chapter);
        return parser == null ? Collections.<ItemType>emptyList() : parser.getSecondaryLoot(level);
    }

    public List<CampaignDrop> getStageOne(int chapter, int level) {
        StageParser parser = stages.get(chapter);
        return parser == null ? Collections.<CampaignDrop>emptyList() : parser.getStageOne(level);
    }

    public List<CampaignDrop> getStageTwo(int chapter, int level) {
        StageParser parser = stages.get(chapter);
        return parser == null ? Collections.<CampaignDrop>emptyList() : parser.getStageTwo(level);
    }

    public List<CampaignDrop> getStageThree(int chapter, int level) {
        StageParser parser = stages.get(chapter);
        return parser == null ? Collections.<CampaignDrop>emptyList() : parser.getStageThree(level);
    }

    /**
     * Counts only levels with an ENEMY_LEVEL entry, because StageParser.getCount measures
     * enemyLevels.
     */
    public int getLevelCount(int chapter) {
        StageParser parser = stages.get(chapter);
        return parser == null ? 0 : parser.getCount();
    }

    public CampaignLevelKind getLevelKind(int chapter, int level) {
        StageParser stage = stages.get(chapter);
        return stage == null ? CampaignLevelKind.DEFAULT : stage.getLevelKind(level);
    }
    
    /**
     * CampaignStats.buildIndex numbers chapters by their position in this iteration.
     */
    public Iterable<StageParser> getStages() {
        return stages.values();
    }

    /**
     * Number of distinct chapters loaded, which equals the highest chapter plus one only when
     * chapters run from 0 without gaps.
     */
    public int getChapterCount() {
        return stages.size;
    }
}
