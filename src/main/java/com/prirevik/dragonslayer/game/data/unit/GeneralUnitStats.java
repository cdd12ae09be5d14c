/*
 * Holds per-unit-type values from unitstats.tab, registered with the base, in one map per stat
 * plus a set of hero units. onSizeMismatch creates every map, and loadValue parses a single cell
 * into the map for its stat. The constructor leaves the maps null, so loadValue works only after
 * onSizeMismatch has run at least once.
 */
package com.prirevik.dragonslayer.game.data.unit;

import com.prirevik.common.stats.GeneralStats;
import com.prirevik.common.util.ParseUtil;
import com.prirevik.dragonslayer.arena.ActiveContentUpdateType;
import com.prirevik.dragonslayer.arena.BaseStats2;
import com.prirevik.dragonslayer.arena.UnitType;
import com.prirevik.dragonslayer.game.data.UnitRole;
import com.prirevik.dragonslayer.game.data.item.ItemStat;

import java.util.EnumMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class GeneralUnitStats extends GeneralStats<UnitType, UnitStat> {
    /**
     * Built at class initialization, which runs register for unitstats.tab before getInstance can
     * return it.
     */
    private static final GeneralUnitStats instance = new GeneralUnitStats();

    public static GeneralUnitStats getInstance() {
        return instance;
    }

    /**
     * A unit for which loadValue never ran for a given stat has no entry in that map, so lookups
     * for it return null.
     */
    protected Map<UnitType, Integer> startingStars;
    protected Map<UnitType, BaseStats2> sections;
    protected Map<UnitType, UnitRole> roles;
    protected Map<UnitType, Integer> subSections;
    protected Map<UnitType, Integer> strengths;
    protected Map<UnitType, Integer> intellects;
    protected Map<UnitType, Integer> agilities;
    protected Map<UnitType, Integer> maxHp;
    protected Map<UnitType, Integer> attackDamage;
    protected Map<UnitType, Integer> magicPower;
    protected Map<UnitType, Integer> armor;
    protected Map<UnitType, Integer> magicResistance;
    protected Map<UnitType, Integer> physicalCrit;
    protected Map<UnitType, ItemStat> coreStats;
    /**
     * Holds only units whose IS_HERO cell parsed as true; having no entry means not a hero.
     */
    protected Set<UnitType> heroes;
    protected Map<UnitType, ActiveContentUpdateType> contentUpdates;
    protected Map<UnitType, Integer> verticalSorting;

    private GeneralUnitStats() {
        super();
        register("unitstats.tab", UnitType.class, UnitStat.class);
    }

    @Override
    protected void onSizeMismatch(int col1Size, int col2Size) {
        this.startingStars = new EnumMap<>(UnitType.class);
        this.sections = new EnumMap<>(UnitType.class);
        this.subSections = new EnumMap<>(UnitType.class);
        this.strengths = new EnumMap<>(UnitType.class);
        this.intellects = new EnumMap<>(UnitType.class);
        this.agilities = new EnumMap<>(UnitType.class);
        this.maxHp = new EnumMap<>(UnitType.class);
        this.attackDamage = new EnumMap<>(UnitType.class);
        this.magicPower = new EnumMap<>(UnitType.class);
        this.armor = new EnumMap<>(UnitType.class);
        this.magicResistance = new EnumMap<>(UnitType.class);
        this.physicalCrit = new EnumMap<>(UnitType.class);
        this.coreStats = new EnumMap<>(UnitType.class);
        this.heroes = new HashSet<>();
        this.roles = new EnumMap<>(UnitType.class);
        this.contentUpdates = new EnumMap<>(UnitType.class);
        this.verticalSorting = new EnumMap<>(UnitType.class);
    }

    @Override
    protected void loadValue(UnitType col1Value, UnitStat stat, String statValue) {
        // A stat with no case here is ignored, and a second cell for the same unit and stat
        // overwrites the first.
        switch (stat) {
            case STARTING_STARS:
                // Passes 1 as the fallback star count to parseIntOr.
                startingStars.put(col1Value, ParseUtil.parseIntOr(statValue, 1));
                break;
            case SECTION:
                // Looks the cell up among BaseStats2 constants, passing CENTRAL as the fallback.
                sections.put(col1Value, com.prirevik.common.util.EnumLookup.lookup(BaseStats2.class, statValue, BaseStats2.CENTRAL));
                break;
            case ROLE:
                roles.put(col1Value, com.prirevik.common.util.EnumLookup.lookup(UnitRole.class, statValue, UnitRole.NONE));
                break;
            case SUB_SECTION:
                // The sub section fallback is 100.
                subSections.put(col1Value, ParseUtil.parseIntOr(statValue, 100));
                break;
            // The three core attributes share a fallback of 10.
            case STRENGTH:
                strengths.put(col1Value, ParseUtil.parseIntOr(statValue, 10));
                break;
            case INTELLECT:
                intellects.put(col1Value, ParseUtil.parseIntOr(statValue, 10));
                break;
            case AGILITY:
                agilities.put(col1Value, ParseUtil.parseIntOr(statValue, 10));
                break;
            // Fallbacks for the combat numbers are 400 max HP, 40 attack damage and magic power, 2
            // armor, 1 magic resistance and 4 physical crit.
            case MAX_HP:
                maxHp.put(col1Value, ParseUtil.parseIntOr(statValue, 400));
                break;
            case ATTACK_DAMAGE:
                attackDamage.put(col1Value, ParseUtil.parseIntOr(statValue, 40));
                break;
            case MAGIC_POWER:
                magicPower.put(col1Value, ParseUtil.parseIntOr(statValue, 40));
                break;
            case ARMOR:
                armor.put(col1Value, ParseUtil.parseIntOr(statValue, 2));
                break;
            case MAGIC_RESISTANCE:
                magicResistance.put(col1Value, ParseUtil.parseIntOr(statValue, 1));
                break;
            case PHYSICAL_CRIT:
                physicalCrit.put(col1Value, ParseUtil.parseIntOr(statValue, 4));
                break;
            case CORE_STAT:
                // The core stat is looked up among ItemStat constants with STRENGTH as fallback.
                coreStats.put(col1Value, com.prirevik.common.util.EnumLookup.lookup(ItemStat.class, statValue, ItemStat.STRENGTH));
                break;
            case IS_HERO:
                // Boolean.parseBoolean is true only for "true" in any letter case, so "TRUE" adds
                // the unit while "yes", "1" or an empty cell leave it out; nothing here removes a
                // unit once added.
                if (Boolean.parseBoolean(statValue))
                    heroes.add(col1Value);
                break;
            case CONTENT_UPDATE:
                // The fallback is UNKNOWN.
                contentUpdates.put(col1Value, com.prirevik.common.util.EnumLookup.lookup(ActiveContentUpdateType.class, statValue, ActiveContentUpdateType.UNKNOWN));
                break;
            case VERTICAL_SORTING:
                // The sort fallback is 0.
                this.verticalSorting.put(col1Value, ParseUtil.parseIntOr(statValue, 0));
                break;
        }
    }

    @Override
    protected void reportMissingRow(String fileName, UnitType col1Value) {
        // A missing row for the DEFAULT unit type is not reported.
        if (col1Value != UnitType.DEFAULT) {
            // Every other unit type goes to the base implementation.
            super.reportMissingRow(fileName, col1Value);
        }
    }
}
