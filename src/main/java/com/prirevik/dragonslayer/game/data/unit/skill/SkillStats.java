/*
 * Static access point for skill data: simple getters read the GeneralSkillStats singleton, while
 * four nested GeneralStats subclasses, created as static fields, load skill formulas, combat
 * constants, power per rarity and purchase costs. Formula getters take a skill's parsed
 * ExpressionParser, fill its L, M, P and H variables from an Inventory and evaluate it while
 * holding the parser's lock, because one parser object serves all callers. Damage multipliers,
 * upgrade costs and formula levels pass the level through addRarityBonus, which lifts BLUE and
 * PURPLE skills by 20 and 40. Per-unit-type skill lists are built lazily and kept in a static
 * cache.
 */
package com.prirevik.dragonslayer.game.data.unit.skill;

import com.badlogic.gdx.utils.Array;
import com.prirevik.common.stats.GeneralStats;
import com.prirevik.common.util.ParseUtil;
import com.prirevik.dragonslayer.Platform;
import com.prirevik.dragonslayer.arena.Rarity;
import com.prirevik.dragonslayer.arena.SkillType;
import com.prirevik.dragonslayer.arena.UnitType;
import com.prirevik.dragonslayer.skills.CombatSkillRegistry;
import com.prirevik.dragonslayer.skills.SkillCategory;
import com.prirevik.dragonslayer.action.DamageType;
import com.prirevik.dragonslayer.game.data.item.ItemStat;
import com.prirevik.dragonslayer.game.entity.EffectType;
import com.prirevik.dragonslayer.game.entity.UnitActor;
import com.prirevik.dragonslayer.game.entity.Inventory;
import com.prirevik.dragonslayer.ui.SortOrders;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import org.meldevel.ExpressionParser;

/**
 * Holds and provides values for all skills in the game.
 */
public class SkillStats {
    /**
     * Each loader calls register in its constructor, so creating these fields during SkillStats
     * class initialization registers all four tables.
     */
    public static final SkillDynamicStats dynamicStats = new SkillDynamicStats();
    public static final CombatStats combatStats = new CombatStats();
    public static final PowerStats powerStats = new PowerStats();
    public static final PurchaseCostStats purchaseCostStats = new PurchaseCostStats();
    
    /**
     * Filled lazily by getSkillsForUnitType and not cleared anywhere in this class.
     */
    private static final Map<UnitType, Collection<SkillType>> unitSkillsCache = new EnumMap<>(UnitType.class);
    
    public static int getPowerForLevel(SkillType skill, int level) {
        // Power is unlock power plus power per point for each level past 1: with unlock 10, per
        // point 3 and level 4, this gives 10 + 3 * 3 = 19. No rarity bonus applies, and a rarity
        // missing from either map makes unboxing throw NullPointerException.
        Rarity rarity = GeneralSkillStats.getInstance().rarities.get(skill);
        int power = powerStats.unlockPower.get(rarity);
        power += powerStats.powerPerPoint.get(rarity) * (level - 1);
        return power;
    }
    
    public static float getStatBonus(SkillType skill, Inventory<?> inventory, ItemStat stat) {
        return CombatSkillRegistry.getStatBonus(skill, inventory, stat);
    }
    
    private static int getRarityAdjustedLevel(SkillType skill, int level) {
        // Level is clamped to at least 1 before the bonus, so a count of 0 on a BLUE skill
        // evaluates as level 21.
        return addRarityBonus(skill, Math.max(1, level));
    }
    
    public static int addRarityBonus(SkillType skill, int level) {
        Rarity rarity = getRarity(skill);
        // Rarities other than BLUE and PURPLE keep the level, while a null rarity from a skill
        // with no row makes this switch throw NullPointerException.
        switch (rarity) {
        case BLUE:
            level += 20;
            break;
        case PURPLE:
            level += 40;
            break;
        default:
            break;
        }
        
        return level;
    }
    
    public static float getEnergyFromDamageReceived() {
        // Returns 0 when the combat table had no value for this stat, since empty cells are not
        // stored.
        return combatStats.combatValues.containsKey(CombatStat.ENERGY_FROM_DAMAGE_RECEIVED) ? combatStats.combatValues.get(CombatStat.ENERGY_FROM_DAMAGE_RECEIVED) : 0;
    }
    
    public static float getDamageMultiplier(SkillType skill, int level, UnitActor unit) {
        // each level the unit is above the adjusted skill level lowers the multiplier by 3%, down to no less than 3%
        int levelAdjustment = addRarityBonus(skill, level);
        // Example: a level 5 BLUE skill adjusts to 25; a level 30 unit is 5 above and gets 1 -
        // 0.15 = 0.85, while a level 70 unit is 45 above and hits the 0.03 floor. Units at or
        // below the adjusted level get 1.
        int difference = unit.getUnitInfo().getLevel() - levelAdjustment;
        
        return difference > 0 ? Math.max(0.03f, 1f - difference * 0.03f) : 1;
    }
    
    /**
     * Sets the level, magic power, attack damage and healing variables that the given equation uses.
     */
    private static void applyVariables(ExpressionParser equation, SkillType skill, Inventory<?> inventory) {
        // Only names the formula actually uses are set; L is the skill's count in the inventory,
        // clamped to at least 1 and raised by rarity.
        if (equation.getVariableNames().contains("L")) {
            equation.setVariable("L", getRarityAdjustedLevel(skill, inventory.getCount(skill)));
        }
        
        if (equation.getVariableNames().contains("M")) {
            equation.setVariable("M", inventory.getValue(ItemStat.MAGIC_POWER));
        }
        
        if (equation.getVariableNames().contains("P")) {
            equation.setVariable("P", inventory.getValue(ItemStat.ATTACK_DAMAGE));
        }
        
        if (equation.getVariableNames().contains("H")) {
            // Turns a percentage into a factor: an IMPROVE_HEALING value of 25 gives 1.25.
            equation.setVariable("H", 1f + inventory.getValue(ItemStat.IMPROVE_HEALING) / 100f);
        }
    }
    
    
    public static float getX(SkillType skill, Inventory<?> inventory) {
        ExpressionParser equation = dynamicStats.statX.get(skill);
        if (equation != null) {
            // Setting variables and evaluating must happen under one lock on the shared parser;
            // otherwise another thread could overwrite L, M, P or H between the two steps, and
            // this call would evaluate with that thread's values.
            synchronized (equation) {
                applyVariables(equation, skill, inventory);
                return (float)equation.evaluate();
            }
        }
        // A skill with no formula in this column yields 0, because empty cells are never parsed.
        return 0;
    }
    
    public static float getY(SkillType skill, Inventory<?> inventory) {
        // Same steps as getX, using the Y formula.
        ExpressionParser equation = dynamicStats.statY.get(skill);
        if (equation != null) {
            synchronized (equation) {
                applyVariables(equation, skill, inventory);
                return (float)equation.evaluate();
            }
        }
        return 0;
    }
    
    public static float getZ(SkillType skill, Inventory<?> inventory) {
        ExpressionParser equation = dynamicStats.statZ.get(skill);
        if (equation != null) {
            synchronized (equation) {
                applyVariables(equation, skill, inventory);
                return (float)equation.evaluate();
            }
        }
        return 0;
    }
    
    public static float getW(SkillType skill, Inventory<?> inventory) {
      // Same steps as getX, using the W formula.
      ExpressionParser equation = dynamicStats.statW.get(skill);
      if (equation != null) {
          synchronized (equation) {
              applyVariables(equation, skill, inventory);
              return (float)equation.evaluate();
          }
      }
      return 0;
  }
    
    public static float getDuration(SkillType skill, Inventory<?> inventory) {
        // Same steps as getX, but evaluates the effect duration formula, with 0 when the skill has
        // none.
        ExpressionParser equation = dynamicStats.effectDuration.get(skill);
        if (equation != null) {
            synchronized (equation) {
                applyVariables(equation, skill, inventory);
                return (float)equation.evaluate();
            }
        }
        return 0;
    }
    
    public static UnitType getUnitType(SkillType skill) {
        return GeneralSkillStats.getInstance().unitTypes.get(skill);
    }
    
    public static Rarity getRarity(SkillType skill) {
        return GeneralSkillStats.getInstance().rarities.get(skill);
    }
    
    public static boolean isChanneled(SkillType skill) {
        // Only the ACTIVE category counts as channeled; a skill with no category row gives false.
        return GeneralSkillStats.getInstance().categories.get(skill) == SkillCategory.ACTIVE;
    }
    
    public static SkillCategory getCategory(SkillType skill) {
        return GeneralSkillStats.getInstance().categories.get(skill);
    }
    
    public static long getVisualDuration(SkillType skill) {
        // Unboxes the stored Long, so a skill without a loaded row throws NullPointerException; -1
        // is the no-value marker set during loading.
        return GeneralSkillStats.getInstance().visualDurations.get(skill);
    }
    
    public static long getSkillDuration(SkillType skill) {
        // Value was scaled by 1000 at load time and is -1 when the table held -1.
        return GeneralSkillStats.getInstance().durations.get(skill);
    }
    
    public static long getCooldown(SkillType skill) {
        return GeneralSkillStats.getInstance().cooldowns.get(skill);
    }
    
    
    public static int getSkillOrder(SkillType skill) {
        // Unboxes the stored priority, so a skill without a row throws NullPointerException.
        return GeneralSkillStats.getInstance().priorities.get(skill);
    }
    
    public static float getRange(SkillType skill) {
        Float range = GeneralSkillStats.getInstance().triggerRanges.get(skill);
        // -1 stands for an empty trigger range cell, which loading leaves out of the map.
        return range != null ? range : -1;
    }
    
    public static float getCastRange(SkillType skill) {
        Float range = GeneralSkillStats.getInstance().castRanges.get(skill);
        return range != null ? range : -1;
    }
    
    public static float getEffectRange(SkillType skill) {
        Float range = GeneralSkillStats.getInstance().effectRanges.get(skill);
        return range != null ? range : -1;
    }
    
    public static DamageType getDamageType(SkillType skill) {
        return GeneralSkillStats.getInstance().damageTypes.get(skill);
    }
    
    public static SkillType getSkillByUnitType(UnitType unitType) {
        // Null for unit types that have no DEFAULT-rarity skill.
        return GeneralSkillStats.getInstance().skillByUnitType.get(unitType);
    }
    
    public static EffectType getProjectileType(SkillType skill) {
        return GeneralSkillStats.getInstance().projectileTypes.get(skill);
    }
    
    public static int getEnergyGain(SkillType skill) {
        return GeneralSkillStats.getInstance().energyGains.get(skill);
    }
    
    public static int getUpgradeCost(SkillType skill, int level) {
        // Cost tiers use the rarity-adjusted level: adjusted 1 costs 100, 2 to 41 cost 500 per
        // level past 1, and higher levels cost 1000 per level past 21. A level 10 WHITE skill
        // costs 4500, and a level 5 PURPLE skill adjusts to 45 and costs 24000.
        level = addRarityBonus(skill, level);
        
        if (level == 1) {
            return 100;
        } else if (level <= 41) {
            return 500 * (level - 1);
        } else {
            return 1000 * (level - 21);
        }
    }
    
    public static int getNextPurchaseCost(int currentPurchases) {
        // Row key k is stored at costs[k + 1], so the cost after n purchases is the row keyed n,
        // and counts at or past the last key keep returning the last cost. When onSizeMismatch
        // gets 3 keys for rows 0 to 2, the array has length 4: 0 purchases returns row 0 and 5
        // purchases returns row 2.
        if (currentPurchases >= purchaseCostStats.costs.length - 1) {
            return purchaseCostStats.costs[purchaseCostStats.costs.length - 1];
        }
        return purchaseCostStats.costs[currentPurchases + 1];
    }
    
    /**
     * Returns the skills of the given unit type, without default-rarity skills,
     * sorted in reverse pickup order. The result is cached per unit type.
     * @param unitType unit type to look up.
     * @return the skills of that unit type.
     */
    public static Collection<SkillType> getSkillsForUnitType(UnitType unitType) {
        // The same collection object is returned on every later call, so changes a caller makes to
        // it show up for all callers.
        Collection<SkillType> skills = unitSkillsCache.get(unitType);
        if (skills == null) {
            // the client keeps the skills in a default-sized ArrayList, other platforms in one sized 4
            if (Platform.isClient()) {
    			skills = new ArrayList<SkillType>();
    		} else {
    			skills = new ArrayList<SkillType>(4);
    		}
    		
            // A unit type with no matching skills caches an empty list.
            for (SkillType skill : SkillType.getCachedValues()) {
                 // filter default skill out
                if (SkillStats.getRarity(skill) != Rarity.DEFAULT) {
                    if (SkillStats.getUnitType(skill) == unitType) {
                        skills.add(skill);
                    }
                }
            }
            
            if (skills instanceof List<?>) {
    			Collections.sort((List<SkillType>)skills, Collections.reverseOrder(SortOrders.pickupOrder));
    		} else {
    			((Array<SkillType>)skills).sort(Collections.reverseOrder(SortOrders.pickupOrder));
    		}
            
            unitSkillsCache.put(unitType, skills);
        }
        
        return skills;
    }
    
    /**
     * Parses each non-empty formula cell of the dynamic skill table into its own ExpressionParser,
     * with one map per formula column, for the getX, getY, getZ, getW and getDuration methods to
     * evaluate.
     */
    public static class SkillDynamicStats extends GeneralStats<SkillType, SkillStatMode> {
        
        /**
         * These maps are null until onSizeMismatch creates them, so loadValue depends on that call
         * happening first.
         */
        protected EnumMap<SkillType, ExpressionParser> statX;
        protected EnumMap<SkillType, ExpressionParser> statY;
        protected EnumMap<SkillType, ExpressionParser> statZ;
        protected EnumMap<SkillType, ExpressionParser> statW;
        protected EnumMap<SkillType, ExpressionParser> effectDuration;
        
        protected SkillDynamicStats() {
            super();
            register("dynamicskillstats.tab", SkillType.class, SkillStatMode.class);
        }
        
        @Override
    	protected void onSizeMismatch(int keys, int values) {
            // Each call replaces all five maps with empty ones, dropping any formulas loaded
            // before it.
            statX = new EnumMap<>(SkillType.class);
            statY = new EnumMap<>(SkillType.class);
            statZ = new EnumMap<>(SkillType.class);
            statW = new EnumMap<>(SkillType.class);
            effectDuration = new EnumMap<>(SkillType.class);
    		
    	}
        
        @Override
        protected void loadValue(SkillType key, SkillStatMode column, String in) {
            // Empty cells store nothing, which the formula getters read as 0.
            if (in.isEmpty()) {
                return;
            }
            
            ExpressionParser equation;
            switch (column) {
                case STAT_X:
                    equation = new ExpressionParser(in);
                    statX.put(key, equation);
                    break;
                case STAT_Y:
                    equation = new ExpressionParser(in);
                    statY.put(key, equation);
                    break;
                case STAT_Z:
                    equation = new ExpressionParser(in);
                    statZ.put(key, equation);
                    break;
                case STAT_W:
                    equation = new ExpressionParser(in);
                    statW.put(key, equation);
                    break;
                case EFFECT_DURATION:
                    equation = new ExpressionParser(in);
                    effectDuration.put(key, equation);
                    break;
                default:
                    break;
            }
        }
        
        @Override
        protected void reportMissingRow(String region, SkillType missingKey) {
            // Missing rows are expected for the DEFAULT skill and for any skill whose name starts
            // with NPC, so only other keys are reported.
            if (missingKey != SkillType.DEFAULT
    			      && !missingKey.name().startsWith("NPC")) {
                super.reportMissingRow(region, missingKey);
            }
        }
    }
    
    /**
     * Loads one float per CombatStat from its single VALUE column.
     */
    public static class CombatStats extends GeneralStats<CombatStat, CombatStatColumn> {
        
        protected EnumMap<CombatStat, Float> combatValues;
        
        protected CombatStats() {
            super();
            register("combatstats.tab", CombatStat.class, CombatStatColumn.class);
        }
        
        @Override
    	protected void onSizeMismatch(int keys, int values) {
            this.combatValues = new EnumMap<>(CombatStat.class);
    	}
        
        @Override
        protected void loadValue(CombatStat key, CombatStatColumn column, String in) {
            float f;
            // Empty cells leave the stat out of the map, and getEnergyFromDamageReceived then
            // returns 0.
            if (!in.isEmpty()) {
                switch (column) {
                    case VALUE:
                        f = Float.parseFloat(in);
                        this.combatValues.put(key, f);
                        break;
                    default:
                        break;
                }
            }
        }
    }
    
    /**
     * Holds unlock power and power per point for each rarity, which getPowerForLevel combines.
     */
    public static class PowerStats extends GeneralStats<Rarity, PowerStat> {
        protected Map<Rarity, Integer> powerPerPoint;
        protected Map<Rarity, Integer> unlockPower;
        
        protected PowerStats() {
            super();
            register("skillpowerstats.tab", Rarity.class, PowerStat.class);
        }
        
        @Override
        protected void onSizeMismatch(int keys, int values) {
            this.powerPerPoint = new EnumMap<>(Rarity.class);
            this.unlockPower = new EnumMap<>(Rarity.class);
        }
        
        /**
         * Missing rarity rows are not reported, yet getPowerForLevel throws on unboxing when the
         * skill's rarity has no row.
         */
        @Override
        protected void reportMissingRow(String region, Rarity missingKey) {}
        
        @Override
        protected void loadValue( Rarity key, PowerStat column, String in ) {
            switch(column) {
                case POWER_PER_POINT:
                    this.powerPerPoint.put(key, ParseUtil.parseIntOr(in, 0));
                    break;
                case UNLOCK_POWER:
                    this.unlockPower.put(key, ParseUtil.parseIntOr(in, 0));
                    break;
                default:
                    break;
            }
        }
    }
    
    public static class PurchaseCostStats extends GeneralStats<Integer, SkillCostMode> {
        protected int[] costs;
        
        protected PurchaseCostStats() {
            super();
            register("skillpurchasecoststats.tab", Integer.class, SkillCostMode.class);
        }
        
        @Override
        protected void onSizeMismatch(int keys, int values) {
            // Sized one past the key count because loadValue writes key k at index k + 1; a key at
            // or above the count would throw ArrayIndexOutOfBoundsException.
            costs = new int[keys + 1];
    	}
        
        @Override
        protected void loadValue(Integer key, SkillCostMode column, String in) {
            switch (column) {
                case COST:
                    costs[key.intValue() + 1] = ParseUtil.parseIntOr(in, 10);
                    break;
                default:
                    break;
            }
        }
    }
}
