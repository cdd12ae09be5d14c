/*
 * Computes hero and NPC stat values and combat power from loaded tables. A primary attribute total
 * is the unit's base value plus growth, a promotion bonus, hero gear from lower rarities, equipped
 * items and skills. Growth is level-based for heroes and formula-based for other units. Other
 * stats are derived from the three totals through formulas, then gain base, gear, equipment and
 * skill parts. Power weights those stats and adds skill power. The file also answers stone,
 * evolve, unlock and experience lookups from arrays shifted by one, and maps unit types to stone
 * and hero item types.
 */
package com.prirevik.dragonslayer.game.data.unit;

import com.badlogic.gdx.utils.ObjectFloatMap;
import com.prirevik.common.collect.Pair;
import com.prirevik.common.util.EnumLookup;
import com.prirevik.dragonslayer.arena.ActiveContentUpdateType;
import com.prirevik.dragonslayer.arena.BaseStats2;
import com.prirevik.dragonslayer.arena.ItemSlot;
import com.prirevik.dragonslayer.arena.ItemType;
import com.prirevik.dragonslayer.arena.Rarity;
import com.prirevik.dragonslayer.arena.SkillType;
import com.prirevik.dragonslayer.arena.UnitType;
import com.prirevik.dragonslayer.game.data.UnitRole;
import com.prirevik.dragonslayer.game.data.item.ItemStat;
import com.prirevik.dragonslayer.game.data.item.ItemStats;
import com.prirevik.dragonslayer.game.data.item.enchanting.EnchantingStats;
import com.prirevik.dragonslayer.game.data.unit.gear.BaseHeroGearStats;
import com.prirevik.dragonslayer.game.data.unit.skill.SkillStats;
import com.prirevik.dragonslayer.game.entity.EquippedItem;
import com.prirevik.dragonslayer.game.entity.Inventory;

import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import org.meldevel.ExpressionParser;

public class UnitStats {

    static BaseUnitStats baseStats = new DefaultUnitStats();
    /**
     * Per-type growth data read by getStrengthGrowth, getIntellectGrowth and getAgilityGrowth.
     */
    private static final EnumMap<UnitType, BaseUnitStats> unitStatsByType = new UnitStatsMap(UnitType.class);

    public static Collection<BaseUnitStats> getAllUnitStats() {
        return unitStatsByType.values();
    }

    static BaseHeroGearStats heroGearStats = new DefaultHeroGearStats();
    /**
     * Per-type gear tables behind the getHeroGear lookups and getHeroGearTotal.
     */
    private static final EnumMap<UnitType, BaseHeroGearStats> heroGearStatsByType = new UnitGearStatsMap(UnitType.class);

    public static Collection<BaseHeroGearStats> getAllHeroGearStats() {
        return heroGearStatsByType.values();
    }

    /**
     * Fixed set of seven dragon types, filled once below. isDragon only tests membership in this
     * set.
     */
    private static final Set<UnitType> dragonTypes = EnumSet.noneOf(UnitType.class);
    static {
        dragonTypes.add(UnitType.DARK_DRACUL);
        dragonTypes.add(UnitType.MOON_DRAKE);
        dragonTypes.add(UnitType.DUST_DEVIL);
        dragonTypes.add(UnitType.SNAP_DRAGON);
        dragonTypes.add(UnitType.HYDRA);
        dragonTypes.add(UnitType.MAGIC_DRAGON);
        dragonTypes.add(UnitType.BONE_DRAGON);
    }

    public static boolean isDragon(UnitType type) {
        return dragonTypes.contains(type);
    }

    public static Set<UnitType> getUnitTypes() {
        return GeneralUnitStats.getInstance().heroes;
    }

    /**
     * Membership in this set decides which branch computeStat takes: level growth for heroes, NPC
     * formulas otherwise.
     */
    public static boolean isHero(UnitType type) {
        return GeneralUnitStats.getInstance().heroes.contains(type);
    }

    /**
     * Calls intValue on the stored value, so a null value throws NullPointerException. The same
     * holds for every int getter below.
     */
    public static int getStars(UnitType type) {
        return GeneralUnitStats.getInstance().startingStars.get(type).intValue();
    }

    public static BaseStats2 getSection(UnitType type) {
        return GeneralUnitStats.getInstance().sections.get(type);
    }

    public static UnitRole getRole(UnitType type) {
        return GeneralUnitStats.getInstance().roles.get(type);
    }

    public static ActiveContentUpdateType getContentUpdate(UnitType type) {
        return GeneralUnitStats.getInstance().contentUpdates.get(type);
    }

    public static int getClassRank(UnitType type) {
        return GeneralUnitStats.getInstance().subSections.get(type).intValue();
    }

    public static int getStrength(UnitType type) {
        return GeneralUnitStats.getInstance().strengths.get(type).intValue();
    }

    public static int getIntellect(UnitType type) {
        return GeneralUnitStats.getInstance().intellects.get(type).intValue();
    }

    public static int getAgility(UnitType type) {
        return GeneralUnitStats.getInstance().agilities.get(type).intValue();
    }

    private static int getMaxHp(UnitType type) {
        return GeneralUnitStats.getInstance().maxHp.get(type).intValue();
    }

    private static int getAttackDamage(UnitType type) {
        return GeneralUnitStats.getInstance().attackDamage.get(type).intValue();
    }

    private static int getMagicPower(UnitType type) {
        return GeneralUnitStats.getInstance().magicPower.get(type).intValue();
    }

    private static int getArmor(UnitType type) {
        return GeneralUnitStats.getInstance().armor.get(type).intValue();
    }

    private static int getMagicResistance(UnitType type) {
        return GeneralUnitStats.getInstance().magicResistance.get(type).intValue();
    }

    private static int getPhysicalCrit(UnitType type) {
        return GeneralUnitStats.getInstance().physicalCrit.get(type).intValue();
    }

    public static int getVerticalSorting(UnitType type) {
        return GeneralUnitStats.getInstance().verticalSorting.get(type).intValue();
    }

    public static ItemStat getCoreStat(UnitType type) {
        return GeneralUnitStats.getInstance().coreStats.get(type);
    }

    /**
     * Base per-type value for the nine stats kept in GeneralUnitStats. Any other stat has no base
     * and yields 0.
     */
    private static float getStatValue(UnitType unitType, ItemStat stat) {
        switch (stat) {
            case STRENGTH: return getStrength(unitType);
            case INTELLECT: return getIntellect(unitType);
            case AGILITY: return getAgility(unitType);
            case MAX_HP: return getMaxHp(unitType);
            case ATTACK_DAMAGE: return getAttackDamage(unitType);
            case MAGIC_POWER: return getMagicPower(unitType);
            case ARMOR: return getArmor(unitType);
            case MAGIC_RESISTANCE: return getMagicResistance(unitType);
            case PHYSICAL_CRIT: return getPhysicalCrit(unitType);
            default: return 0.0f;
        }
    }

    /**
     * Reads one growth step from the type's array; computeStat passes the ascension as the index.
     * A null array means no growth, and an index past the end throws.
     */
    public static float getStrengthGrowth(UnitType unitType, int level) {
        float[] count = unitStatsByType.get(unitType).strengths;
        return count != null ? count[level] : 0.0f;
    }

    public static float getIntellectGrowth(UnitType unitType, int level) {
        float[] count = unitStatsByType.get(unitType).intellects;
        return count != null ? count[level] : 0.0f;
    }

    public static float getAgilityGrowth(UnitType unitType, int level) {
        float[] count = unitStatsByType.get(unitType).agilities;
        return count != null ? count[level] : 0.0f;
    }

    /**
     * Only the three primary attributes grow. computeStat multiplies this value by level minus
     * one.
     */
    private static float getStatAt(UnitType unitType, int level, ItemStat stat) {
        switch (stat) {
            case STRENGTH: return getStrengthGrowth(unitType, level);
            case INTELLECT: return getIntellectGrowth(unitType, level);
            case AGILITY: return getAgilityGrowth(unitType, level);
            default: return 0.0f;
        }
    }

    /**
     * Picks the attribute's formula for the unit kind and evaluates it with S as ascension, L as
     * level and R as state ordinal minus one. Example: ascension 1, level 20 and a state of
     * ordinal 3 set S=1, L=20, R=2. Other stats, or kinds without a formula, give 0.
     */
    private static float getNpcGrowth(Inventory<?> inventory, ItemStat stat) {
        EnumMap<UnitType, ExpressionParser> heroGrowthMap = null;
        switch (stat) {
            case STRENGTH: {
                heroGrowthMap = npcGrowthStats.strengthGrowth;
                break;
            }
            case INTELLECT: {
                heroGrowthMap = npcGrowthStats.intellectGrowth;
                break;
            }
            case AGILITY: {
                heroGrowthMap = npcGrowthStats.agilityGrowth;
                break;
            }
            default: {
                break;
            }
        }
        if (heroGrowthMap != null) {
            ExpressionParser heroGrowth = heroGrowthMap.get(inventory.getKind());
            if (heroGrowth != null) {
                // One parser serves every caller for this kind, so setting the variables and
                // evaluating must share one lock. Otherwise another thread could overwrite a
                // variable between the two steps.
                synchronized (heroGrowth) {
                    heroGrowth.setVariable("S", inventory.getAscension());
                    heroGrowth.setVariable("L", inventory.getLevel());
                    heroGrowth.setVariable("R", inventory.getState().ordinal() - 1);
                    return (float) heroGrowth.evaluate();
                }
            }
        }
        return 0.0f;
    }

    public static ItemType getHeroGearStat(UnitType type, Rarity rarity, ItemSlot slotType) {
        return heroGearStatsByType.get(type).getStat(rarity, slotType);
    }

    public static Iterable<ItemType> getHeroGearStats(UnitType type, Rarity rarity) {
        return heroGearStatsByType.get(type).getStats(rarity);
    }

    public static Iterable<Entry<ItemSlot,ItemType>> getHeroGearEntries(UnitType type, Rarity rarity) {
        return heroGearStatsByType.get(type).getEntries(rarity);
    }

    public static float getTotalStrength(Inventory<?> inventory) {
        return computeStat(inventory, ItemStat.STRENGTH);
    }

    public static float getTotalIntellect(Inventory<?> inventory) {
        return computeStat(inventory, ItemStat.INTELLECT);
    }

    public static float getTotalAgility(Inventory<?> inventory) {
        return computeStat(inventory, ItemStat.AGILITY);
    }

    /**
     * Heroes add growth times (level - 1), so level 1 gets none. Example: base 10, level 5 and
     * growth 2.5 give 10 + 4 * 2.5 = 20. Other units add the NPC formula instead. Both then add
     * the promotion bonus, gear from lower rarities, equipped items and skill bonuses. Growth and
     * promotion add 0 for any stat other than the three attributes.
     */
    private static float computeStat(Inventory<?> inventory, ItemStat stat) {
        float statValue = getStatValue(inventory.getKind(), stat);
        if (isHero(inventory.getKind())) {
            float levelMultiplier = inventory.getLevel() - 1;
            float levelGrowth = getStatAt(inventory.getKind(), inventory.getAscension(), stat);
            statValue += levelMultiplier * levelGrowth;
            statValue += getPromotionBonus(inventory.getState(), stat);
        } else {
            statValue += getNpcGrowth(inventory, stat);
            statValue += getPromotionBonus(inventory.getState(), stat);
        }
        statValue += getHeroGearTotal(inventory, stat);
        statValue += getEquipmentStat(inventory, stat);
        statValue += getSkillStat(inventory, stat);
        return statValue;
    }

    /**
     * Primary attributes are computed directly. Any other stat needs all three totals, which costs
     * three computeStat passes.
     */
    public static float getStat(Inventory<?> inventory, ItemStat stat) {
        if (stat.isPrimaryAttribute()) {
            return computeStat(inventory, stat);
        }
        return getStatFromTotals(inventory, stat, getTotalStrength(inventory), getTotalIntellect(inventory), getTotalAgility(inventory));
    }

    /**
     * Callers that already hold the three totals pass them in to avoid recomputing; getStatPower
     * relies on this. A derived stat is the formula result plus base, hero gear, equipment and
     * skill parts. No level growth or promotion bonus is added here.
     */
    public static float getStatFromTotals(Inventory<?> inventory, ItemStat stat, float totalStrength, float totalIntellect, float totalAgility) {
        switch (stat) {
            case STRENGTH:
                return totalStrength;
            case INTELLECT:
                return totalIntellect;
            case AGILITY:
                return totalAgility;
            default:
                break;
        }

        // The unit's core stat enters the formula as its ordinal.
        ItemStat core = getCoreStat(inventory.getKind());
        float statValue = getAttributeBonus(stat, totalStrength, totalIntellect, totalAgility, core);

        statValue += getStatValue(inventory.getKind(), stat);
        statValue += getHeroGearTotal(inventory, stat);
        statValue += getEquipmentStat(inventory, stat);
        statValue += getSkillStat(inventory, stat);
        return statValue;
    }

    /**
     * Sums the stat over every occupied slot, skipping null slots. An item with level above 0 also
     * adds its enchanting increase, computed from the unenchanted value.
     */
    public static float getEquipmentStat(Inventory<?> inventory, ItemStat stat) {
        float sum = 0.0f;
        for (EquippedItem slot : inventory.getSlots()) {
            if (slot != null) {
                float statValue = ItemStats.getValue(slot.getItemType(), stat);
                sum += statValue;
                int level = slot.getLevel();
                if (level > 0) {
                    sum += EnchantingStats.evaluateStatIncrease(statValue, level);
                }
            }
        }
        return sum;
    }

    /**
     * Applies the same rule as getEquipmentStat to a single slot; an empty slot gives 0.
     */
    private static float getSlotStat(Inventory<?> inventory, ItemSlot slot, ItemStat stat) {
        float sum = 0.0f;
        EquippedItem item = inventory.getSlot(slot);
        if (item != null) {
            float statValue = ItemStats.getValue(item.getItemType(), stat);
            sum += statValue;
            int level = item.getLevel();
            if (level > 0) {
                sum += EnchantingStats.evaluateStatIncrease(statValue, level);
            }
        }
        return sum;
    }

    /**
     * The LinkedHashMap keeps the order of ItemStat.BASE_STATS. Zero values are dropped, so an
     * empty slot yields an empty map.
     */
    public static Map<ItemStat,Float> getStatsForSlot(Inventory<?> inventory, ItemSlot slot) {
        Map<ItemStat,Float> statMap = new LinkedHashMap<ItemStat, Float>();
        for (ItemStat stat: ItemStat.BASE_STATS) {
            float statValue = getSlotStat(inventory, slot, stat);
            if (statValue != 0.0f) {
                statMap.put(stat, statValue);
            }
        }
        return statMap;
    }

    /**
     * Adds the gear stats of every rarity index from 1 up to, but not including, the current state
     * ordinal. Example: ordinal 3 counts the gear of indexes 1 and 2, while ordinal 0 or 1 counts
     * none. Index 0 is never included.
     */
    private static float getHeroGearTotal(Inventory<?> inventory, ItemStat stat) {
        float sum = 0.0f;
        for (int i = 1; i < inventory.getState().ordinal(); i++) {
            Rarity rarity = Rarity.getCachedValues()[i];
            Iterable<ItemType> gearStats = getHeroGearStats(inventory.getKind(), rarity);
            for (ItemType type : gearStats) {
                sum += ItemStats.getValue(type, stat);
            }
        }
        return sum;
    }

    /**
     * Each skill entry adds its bonus for the stat. The entry's count is not passed.
     */
    private static float getSkillStat(Inventory<?> inventory, ItemStat stat) {
        float sum = 0.0f;
        for (Entry<SkillType, Integer> element : inventory.getCounts()) {
            sum += SkillStats.getStatBonus(element.getKey(), inventory, stat);
        }
        return sum;
    }

    /**
     * WHITE always gives 0 and needs no row, which matches PromotionStats not reporting it
     * missing. Any other rarity needs a loaded entry for the three attributes, because the stored
     * Integer is unboxed.
     */
    private static float getPromotionBonus(Rarity rarity, ItemStat stat) {
        float value = 0.0f;
        if (rarity != Rarity.WHITE) {
            switch(stat) {
            case STRENGTH: value = (float) ((Integer) promotionStats.strengthPromotion.get(rarity)).intValue(); break;
            case INTELLECT: value = (float) ((Integer) promotionStats.intellectPromotion.get(rarity)).intValue(); break;
            case AGILITY: value = (float) ((Integer) promotionStats.agilityPromotion.get(rarity)).intValue(); break;
            default: break;
            }
        }
        return value;
    }

    public static float getAttributeBonus(ItemStat stat, float totalStrength, float totalIntellect, float totalAgility, ItemStat core) {
        ExpressionParser f = coreStats.statFormulas.get(stat);
        if (f != null) {
            float result;
            // The parser is shared, so set and evaluate under one lock to keep concurrent callers
            // from mixing variables.
            synchronized(f) {
                f.setVariable("S", totalStrength);
                f.setVariable("I", totalIntellect);
                f.setVariable("A", totalAgility);
                f.setVariable("C", core.ordinal());
                result = (float) f.evaluate();
            }
            return result;
        }
        return 0.0f;
    }

    /**
     * Sum of skill power and the rounded weighted stat power.
     */
    public static int getPower(Inventory<?> inventory) {
        return getSkillPower(inventory) + getStatPower(inventory);
    }

    /**
     * Works like getPower but reads stats from a ready map, where a stat missing from the map
     * counts as 0.
     */
    public static int getPowerFromStats(Inventory<?> inventory, ObjectFloatMap<ItemStat> statMap) {
        return getSkillPower(inventory) + getStatPowerFromMap(inventory, statMap);
    }

    /**
     * Passes each entry's value as the skill's level.
     */
    private static int getSkillPower(Inventory<?> inventory) {
        int sum = 0;
        for (Entry<SkillType, Integer> element : inventory.getCounts()) {
            sum += SkillStats.getPowerForLevel(element.getKey(), element.getValue().intValue());
        }
        return sum;
    }

    /**
     * Computes the three totals once and reuses them for every weighted stat. Only stats in the
     * power table count, each adding weight times value, and the float sum is rounded once at the
     * end. Example: weight 2.0 on 10.4 and weight 0.5 on 3 give 20.8 + 1.5 = 22.3, which rounds to
     * 22.
     */
    private static int getStatPower(Inventory<?> inventory) {
        float totalStrength = getTotalStrength(inventory);
        float totalIntellect = getTotalIntellect(inventory);
        float totalAgility = getTotalAgility(inventory);
        float sum = 0.0f;
        for (Entry<ItemStat, Float> powerStat : powerStats.powerByStat.entrySet()) {
            float powerFactor = powerStat.getValue().floatValue();
            float stat = getStatFromTotals(inventory, powerStat.getKey(), totalStrength, totalIntellect, totalAgility);
            sum += powerFactor * stat;
        }
        return Math.round(sum);
    }

    private static int getStatPowerFromMap(Inventory<?> inventory, ObjectFloatMap<ItemStat> statMap) {
        float sum = 0.0f;
        for (Entry<ItemStat, Float> powerStat : powerStats.powerByStat.entrySet()) {
            float powerFactor = (Float) powerStat.getValue();
            float stat = statMap.get(powerStat.getKey(), 0.0f);
            sum += powerFactor * stat;
        }
        return Math.round(sum);
    }

    /**
     * Table holders read by the lookups above: promotion bonuses, derived-stat formulas, power
     * weights, star tables and experience.
     */
    public static final UnitStats$PromotionStats promotionStats = new UnitStats$PromotionStats();

    public static final UnitStats$CoreStats coreStats = new UnitStats$CoreStats();

    public static final UnitStats$PowerStats powerStats = new UnitStats$PowerStats();

    public static final UnitStats$HeroStoneStats heroStoneStats = new UnitStats$HeroStoneStats();

    public static final UnitStats$HeroEXPStats heroExpStats = new UnitStats$HeroEXPStats();

    private static final UnitStats$NpcGrowthStats npcGrowthStats = new UnitStats$NpcGrowthStats();

    /**
     * Built once from every cached UnitType: each type maps to the item named STONE_ plus the type
     * name, with ItemType.DEFAULT as the lookup fallback. Example: a type named HYDRA maps to
     * STONE_HYDRA if that constant is defined.
     */
    private static final Map<UnitType, ItemType> stoneTypeByUnit = new HashMap<UnitType, ItemType>();
    static {
        for (UnitType type : UnitType.getCachedValues()) {
            stoneTypeByUnit.put(type, EnumLookup.lookup(ItemType.class, "STONE_" + type.name(), ItemType.DEFAULT));
        }
    }

    /**
     * Uses the same scheme with the HERO_ prefix.
     */
    private static final Map<UnitType, ItemType> heroTypeByUnit = new HashMap<UnitType, ItemType>();
    static {
        for (UnitType type : UnitType.getCachedValues()) {
            heroTypeByUnit.put(type, EnumLookup.lookup(ItemType.class, "HERO_" + type.name(), ItemType.DEFAULT));
        }
    }

    /**
     * Sums table indexes 1 through the type's starting stars. Because row key k sits at index k +
     * 1, stars 3 adds the rows keyed 0, 1 and 2, and stars 0 gives 0.
     */
    public static int getUnlockStones(UnitType heroType) {
        int stars = getStars(heroType);
        int total = 0;
        for (int i = 1; i <= stars; i++) {
            total += heroStoneStats.stonesTable[i];
        }
        return total;
    }

    /**
     * Reads index stars + 1, the row keyed stars. With five rows the table length is 6, so stars 5
     * or more gives -1 and stars 4 reads index 5.
     */
    public static int getNextStoneCount(int stars) {
        return stars >= heroStoneStats.stonesTable.length - 1 ? -1 : heroStoneStats.stonesTable[stars + 1];
    }

    public static ItemType getStoneType(UnitType heroType) {
        ItemType result = stoneTypeByUnit.get(heroType);
        // A null key or a type missing from the map falls back to DEFAULT.
        return result == null ? ItemType.DEFAULT : result;
    }

    public static ItemType getHeroItem(UnitType heroType) {
        ItemType result = heroTypeByUnit.get(heroType);
        return result == null ? ItemType.DEFAULT : result;
    }

    /**
     * Returns -1 at or beyond the last index; below that it reads the row of the star count.
     */
    public static int getEvolveCost(int stars) {
        // Example with five rows: the length is 6, so stars 5 gives -1 while stars 2 reads index
        // 3, the row keyed 2.
        return stars >= heroStoneStats.evolveCostTable.length - 1 ? -1 : heroStoneStats.evolveCostTable[stars + 1];
    }

    /**
     * Indexes the shifted table directly, so stars n reads the row keyed n - 1. Stars 0 reads the
     * never-loaded slot 0, which holds 0, and stars past the last index throws.
     */
    public static int getUnlockCost(int stars) {
        return heroStoneStats.unlockCostTable[stars];
    }

    /**
     * Uses the same offset: level n reads the row keyed n - 1, so level 1 gets the first row and
     * level 0 gets 0.
     */
    public static int getExpToLevel(int level) {
        return heroExpStats.expTable[level];
    }

    /**
     * Equals the number of rows in the experience table, not a value read from it.
     */
    public static int getMaxHeroLevel() {
        return heroExpStats.maxLevel;
    }

    private static final EnumMap<ItemType, List<Pair<UnitType, Rarity>>> evolutionsByType;
    static {
        evolutionsByType = new EnumMap<ItemType, List<Pair<UnitType, Rarity>>>(ItemType.class);
    }

}
