/*
 * Serves as the static entry point for chest reward rolls. Each weight table is created when this
 * class initializes, and each one registers its own tab file. Every roll method looks up the
 * weighted set for the given tier and picks from it with the caller's GameRandom. The quantity
 * rolls pick a CritLevel and return its getQuantity. rollHero first maps the tier and the reward
 * category to a ChestRewardSlot and then picks from the hero table.
 */
package com.prirevik.dragonslayer.game.data.chest;

import com.prirevik.common.random.GameRandom;
import com.prirevik.dragonslayer.arena.ChestTier;
import com.prirevik.dragonslayer.arena.ItemType;
import com.prirevik.dragonslayer.arena.Rarity;
import com.prirevik.dragonslayer.arena.UnitType;
import com.prirevik.dragonslayer.game.data.CritLevel;

public abstract class ChestStats {

    /**
     * These fields live in the same package as the tables, so the roll methods read each table's
     * protected weightsByTier map directly.
     */
    public static final ChestCategoryWeightsStats categoryWeights = new ChestCategoryWeightsStats();
    public static final ChestGearRarityWeightsStats gearRarityWeights = new ChestGearRarityWeightsStats();
    public static final ChestGearQuantityWeightsStats gearQuantityWeights = new ChestGearQuantityWeightsStats();
    public static final ChestExpItemWeightsStats expItemWeights = new ChestExpItemWeightsStats();
    public static final ChestExpQuantityWeightsStats expQuantityWeights = new ChestExpQuantityWeightsStats();
    public static final ChestGoldItemWeightsStats goldItemWeights = new ChestGoldItemWeightsStats();
    public static final ChestGoldQuantityWeightsStats goldQuantityWeights = new ChestGoldQuantityWeightsStats();
    public static final ChestSoulStoneQuantityWeightsStats soulStoneQuantityWeights = new ChestSoulStoneQuantityWeightsStats();
    public static final ChestHeroTypeWeightsStats heroTypeWeights = new ChestHeroTypeWeightsStats();
    
    public static ChestCategory rollCategory(ChestTier tier, GameRandom random) {
        // This relies on weightsByTier holding a set for this tier. If a tier is absent, get
        // returns null and the pick call throws.
        return ChestStats.categoryWeights.weightsByTier.get(tier).pick(random);
    }
    
    public static Rarity rollGear(ChestTier tier, GameRandom random) {
        return ChestStats.gearRarityWeights.weightsByTier.get(tier).pick(random);
    }
    
    public static int rollGearQuantity(ChestTier tier, GameRandom random) {
        CritLevel critLevel = ChestStats.gearQuantityWeights.weightsByTier.get(tier).pick(random);
        // A null pick becomes a quantity of 0 instead of an exception, and all four quantity rolls
        // follow the same rule.
        return (critLevel == null) ? 0 : critLevel.getQuantity();
    }
    
    public static int rollSoulStoneQuantity(ChestTier tier, GameRandom random) {
        CritLevel critLevel = ChestStats.soulStoneQuantityWeights.weightsByTier.get(tier).pick(random);
        return (critLevel == null) ? 0 : critLevel.getQuantity();
    }
    
    public static ItemType rollExpItem(ChestTier tier, GameRandom random) {
        return ChestStats.expItemWeights.weightsByTier.get(tier).pick(random);
    }
    
    public static int rollExpQuantity(ChestTier tier, GameRandom random) {
        CritLevel critLevel = ChestStats.expQuantityWeights.weightsByTier.get(tier).pick(random);
        return (critLevel == null) ? 0 : critLevel.getQuantity();
    }
    
    public static ItemType rollGoldItem(ChestTier tier, GameRandom random) {
        return ChestStats.goldItemWeights.weightsByTier.get(tier).pick(random);
    }
    
    public static int rollGoldQuantity(ChestTier tier, GameRandom random) {
        CritLevel critLevel = ChestStats.goldQuantityWeights.weightsByTier.get(tier).pick(random);
        return (critLevel == null) ? 0 : critLevel.getQuantity();
    }
    
    public static UnitType rollHero(ChestTier tier, ChestCategory rewardType, GameRandom random) {
        // This stays null unless the tier is SILVER or GOLD and the category is SOUL_STONE or
        // HERO.
        ChestRewardSlot rewardSlot = null;
        // For example, (SILVER, HERO) selects SILVER_HEROES and (GOLD, SOUL_STONE) selects
        // GOLD_STONES, while (GOLD, GEAR) or any other tier leaves the slot null. A null tier
        // throws NullPointerException at this switch.
        switch(tier) {
            case SILVER:
                switch(rewardType) {
                    case SOUL_STONE:
                        rewardSlot = ChestRewardSlot.SILVER_STONES;
                        break;
                    case HERO:
                        rewardSlot = ChestRewardSlot.SILVER_HEROES;
                        break;
                    default:
                        break;
                }
                break;
            case GOLD:
                switch(rewardType) {
                    case SOUL_STONE:
                        rewardSlot = ChestRewardSlot.GOLD_STONES;
                        break;
                    case HERO:
                        rewardSlot = ChestRewardSlot.GOLD_HEROES;
                        break;
                    default:
                        break;
                }
                break;
        }
        // When no slot was chosen, the method returns null without touching the hero table, so
        // callers must handle a null UnitType.
        return (rewardSlot != null) ? ChestStats.heroTypeWeights.weightsByTier.get(rewardSlot).pick(random) : null;
    }
}
