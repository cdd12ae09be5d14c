/*
 * Loads one table of per-skill settings, keyed by SkillType, into a single shared instance that
 * SkillStats reads through getInstance. The constructor hands the file name and the key and column
 * enums to register, and cells handed to loadValue are parsed and stored in the map for their
 * column. After loading, the constructor derives a reverse map from unit type to that unit's
 * DEFAULT-rarity skill. That step depends on the unit and rarity maps already being filled.
 */
package com.prirevik.dragonslayer.game.data.unit.skill;

import com.prirevik.common.stats.GeneralStats;
import com.prirevik.common.util.EnumLookup;
import com.prirevik.dragonslayer.arena.Rarity;
import com.prirevik.dragonslayer.arena.SkillType;
import com.prirevik.dragonslayer.arena.UnitType;
import com.prirevik.dragonslayer.skills.SkillCategory;
import com.prirevik.dragonslayer.action.DamageType;
import com.prirevik.dragonslayer.game.entity.EffectType;

import java.util.EnumMap;

/**
 * Stores and provides some common values for all combat skills.
 */
public class GeneralSkillStats extends GeneralStats<SkillType, GeneralSkillColumn> {
    
    /**
     * Built eagerly when the class is initialized, so the table is registered the first time any
     * code touches GeneralSkillStats, including every SkillStats getter that calls getInstance.
     */
    private static final GeneralSkillStats instance = new GeneralSkillStats();
    
    protected final EnumMap<SkillType, UnitType> unitTypes = new EnumMap<SkillType, UnitType>(SkillType.class);
    protected final EnumMap<SkillType, Rarity> rarities = new EnumMap<SkillType, Rarity>(SkillType.class);
    protected final EnumMap<SkillType, SkillCategory> categories = new EnumMap<SkillType, SkillCategory>(SkillType.class);
    protected final EnumMap<SkillType, Long> durations = new EnumMap<SkillType, Long>(SkillType.class);
    protected final EnumMap<SkillType, Long> visualDurations = new EnumMap<SkillType, Long>(SkillType.class);
    protected final EnumMap<SkillType, Long> cooldowns = new EnumMap<SkillType, Long>(SkillType.class);
    protected final EnumMap<SkillType, Integer> priorities = new EnumMap<SkillType, Integer>(SkillType.class);
    protected final EnumMap<SkillType, Float> triggerRanges = new EnumMap<SkillType, Float>(SkillType.class);
    protected final EnumMap<SkillType, Float> castRanges = new EnumMap<SkillType, Float>(SkillType.class);
    protected final EnumMap<SkillType, Float> effectRanges = new EnumMap<SkillType, Float>(SkillType.class);
    protected final EnumMap<SkillType, DamageType> damageTypes = new EnumMap<SkillType, DamageType>(SkillType.class);
    protected final EnumMap<SkillType, EffectType> projectileTypes = new EnumMap<SkillType, EffectType>(SkillType.class);
    protected final EnumMap<SkillType, Integer> energyGains = new EnumMap<SkillType, Integer>(SkillType.class);
    
    /**
     * Filled only by the constructor loop, so a unit type without a DEFAULT-rarity skill gives
     * null from SkillStats.getSkillByUnitType.
     */
    protected final EnumMap<UnitType, SkillType> skillByUnitType = new EnumMap<UnitType, SkillType>(UnitType.class);
    
    private GeneralSkillStats() {
        // Must come before the loop below, which reads the rarities and unitTypes maps that
        // loading fills.
        register("skillstats.tab", SkillType.class, GeneralSkillColumn.class);
        
        for (SkillType skillType : SkillType.getCachedValues()) {
            // A skill with no rarity row gives null here and is skipped; if two DEFAULT-rarity
            // skills share a unit type, the later one in getCachedValues order overwrites the
            // earlier entry.
            if (rarities.get(skillType) == Rarity.DEFAULT) {
                skillByUnitType.put(unitTypes.get(skillType), skillType);
            }
        }
    }
    
    public static GeneralSkillStats getInstance() {
        return instance;
    }
    
    @Override
    protected void reportMissingRow(String region, SkillType missingKey) {
        // The DEFAULT skill may lack a row, so only other missing keys reach the base report.
        if (missingKey != SkillType.DEFAULT) {
            super.reportMissingRow(region, missingKey);
        }
    }
    
    @Override
    protected void loadValue(SkillType key, GeneralSkillColumn column, String in) {
        // Marker stored when a duration or cooldown cell holds -1, so -1 is kept as is instead of
        // being scaled.
        long NO_VALUE = -1;
        
        @SuppressWarnings("cast")
        float f = 0;
        // Factor applied to the three time columns before truncating to long: a cell of 2.25
        // becomes 2250, and 0.5 becomes 500.
        float adjust = 1000;
        long result;
        switch (column) {
            case UNIT:
                unitTypes.put(key, EnumLookup.lookup(UnitType.class, in, UnitType.DEFAULT));
                break;
            case RARITY:
                rarities.put(key, EnumLookup.lookup(Rarity.class, in, Rarity.WHITE));
                break;
            case CATEGORY:
                categories.put(key, EnumLookup.lookup(SkillCategory.class, in, SkillCategory.OTHER));
                break;
            case VISUAL_DURATION:
                // There is no empty check here: Float.parseFloat throws NumberFormatException on
                // an empty cell, so each row needs a number in this column, with -1 for none.
                f = Float.parseFloat(in);
                result = (long) (f != -1 ? f * adjust : NO_VALUE);
                visualDurations.put(key, result);
                break;
            case DURATION:
                f = Float.parseFloat(in);
                result = (long) (f != -1 ? f * adjust : NO_VALUE);
                durations.put(key, result);
                break;
            case COOLDOWN:
                f = Float.parseFloat(in);
                result = (long) (f != -1 ? f * adjust : NO_VALUE);
                cooldowns.put(key, result);
                break;
            case PRIORITY:
                // Integer.parseInt rejects empty or fractional text, so priorities must be whole
                // numbers.
                priorities.put(key, Integer.parseInt(in));
                break;
            case TRIGGER_RANGE:
                // An empty range cell leaves no entry, and the SkillStats range getters turn that
                // missing entry into -1.
                if (!in.isEmpty()) {
                    f = Float.parseFloat(in);
                    triggerRanges.put(key, f);
                }
                break;
            case CAST_RANGE:
                if (!in.isEmpty()) {
                    f = Float.parseFloat(in);
                    castRanges.put(key, f);
                }
                break;
            case EFFECT_RANGE:
                if (!in.isEmpty()) {
                    f = Float.parseFloat(in);
                    effectRanges.put(key, f);
                }
                break;
            case DAMAGE_TYPE:
                damageTypes.put(key, EnumLookup.lookup(DamageType.class, in, DamageType.PHYSICAL));
                break;
            case PROJECTILE_TYPE:
                projectileTypes.put(key, EnumLookup.lookup(EffectType.class, in, EffectType.NONE));
                break;
            case ENERGY_GAIN:
                // Like PRIORITY, this needs a whole number; SkillStats.getEnergyGain later unboxes
                // the stored Integer.
                int i = Integer.parseInt(in);
                energyGains.put(key, i);
            default:
                break;
        }
    }
    
}
