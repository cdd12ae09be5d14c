/*
 * Applies enchanting to a hero's equipped item and prices it. enchantItem checks the hero, the
 * slot, the owned enchanting items and the rank cap. It then either charges gold for the points
 * being added and consumes the enchanting items, or charges diamonds for all remaining points and
 * jumps the item to its maximum rank. computeEnchantGoldCost and computeEnchantDiamondCost are the
 * pricing helpers it calls, and both return -1 when the hero or slot is absent.
 * buildPromotionRewards separately turns a point total into essence and dust items, adding each
 * unit to the store as it counts it.
 */
package com.prirevik.dragonslayer.game.campaign;

import com.prirevik.dragonslayer.ClientErrorException;
import com.prirevik.dragonslayer.arena.CurrencyType;
import com.prirevik.dragonslayer.arena.ItemSlot;
import com.prirevik.dragonslayer.arena.ItemSummary;
import com.prirevik.dragonslayer.arena.ItemType;
import com.prirevik.dragonslayer.arena.Rarity;
import com.prirevik.dragonslayer.arena.UnitType;
import com.prirevik.dragonslayer.events.error.ErrorCode;
import com.prirevik.dragonslayer.game.data.item.ItemStat;
import com.prirevik.dragonslayer.game.data.item.ItemStats;
import com.prirevik.dragonslayer.game.data.item.enchanting.EnchantingStats;
import com.prirevik.dragonslayer.game.entity.DataStore;
import com.prirevik.dragonslayer.game.entity.EquippedItem;
import com.prirevik.dragonslayer.game.entity.Inventory;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Logic for statically calculating enchanting costs
 */
public abstract class EnchantingLogic {

    /**
     * Enchant an item in a hero slot
     *
     * @param dataStore The DataStore for the invoking account
     * @param heroType the hero type the item is being enchanted on
     * @param slot the slot that the item is being enchanted on
     * @param enchantingItems The collection of enchanting items being applied
     * @param forFree true to pay the full enchant with diamonds instead of enchanting items and gold
     *
     * @return The changed item
     *
     * @throws ClientErrorException If the player cannot afford the cost and doesn't have enough enchanting items, or if the
     *             specified hero doesn't have an item in the specified slot on their inventory, or the item has reached its max
     *             rank
     */
    public static EquippedItem enchantItem( DataStore<?> dataStore, UnitType heroType, ItemSlot slot, Map<ItemType, Integer> enchantingItems, boolean forFree ) throws ClientErrorException {

        // Every check in this method runs before the first spend or item removal, so a rejected
        // request reaches neither.
        Inventory inventory = dataStore.getHero( heroType );
        if ( inventory == null ) {
            throw new ClientErrorException( ErrorCode.ERROR );
        }
        EquippedItem itemSlot = inventory.getSlot( slot );
        if ( itemSlot == null ) {
            throw new ClientErrorException( ErrorCode.ERROR );
        }
        // Negative counts are rejected outright, and each requested count must not exceed what the
        // store holds; a zero count passes both checks.
        if ( forFree == false ) {
            for ( Map.Entry<ItemType, Integer> currItem : enchantingItems.entrySet() ) {
                if ( currItem.getValue() < 0 ) {
                    throw new ClientErrorException( ErrorCode.ERROR );
                }
                if ( dataStore.getItemCount( currItem.getKey() ) < currItem.getValue() ) {
                    throw new ClientErrorException( ErrorCode.DONT_HAVE_ITEM );
                }
            }
        }

        int goldCost = 0;
        if ( forFree == false ) {
            // Gold is charged only for points that still fit under the max-rank total; see
            // computeEnchantGoldCost.
            goldCost = computeEnchantGoldCost( dataStore, heroType, slot, enchantingItems );
            if ( goldCost == -1 ) {
                throw new ClientErrorException( ErrorCode.ERROR );
            }
        }

        Rarity rarity = ItemStats.getRarity( itemSlot.getItemType() );
        int maxRank = EnchantingStats.getMaxLevel( rarity );
        // An item already at or above its rarity's maximum level is rejected here, on both the
        // gold and the diamond path.
        if ( itemSlot.getLevel() >= maxRank ) {
            throw new ClientErrorException( ErrorCode.MAX_ENCHANT );
        }

        if ( forFree ) {
            // The diamond price covers every point still missing up to the max total, which is why
            // the item can be set straight to max rank further down.
            int diamondCost = computeEnchantDiamondCost( dataStore, heroType, slot );
            CurrencyUtil.spendCurrency( dataStore, CurrencyType.DIAMONDS, diamondCost, new String[] { "enchanting", heroType.name(), itemSlot.getItemType().name() } );
        }
        else {
            CurrencyUtil.spendCurrency( dataStore, CurrencyType.GOLD, goldCost, new String[] { "enchanting", heroType.name(), itemSlot.getItemType().name() } );
        }

        if ( forFree == false ) {
            int dustEnchants = 0;
            int totalPointsToApply = 0;
            // Each entry is removed from the store and converted to points as count times its
            // per-item ENCHANT_POINTS value, truncated to int per entry; points from dust-type
            // items are also tallied separately into dustEnchants.
            for ( Map.Entry<ItemType, Integer> currItem : enchantingItems.entrySet() ) {
                dataStore.removeItem( currItem.getKey(), currItem.getValue(), new String[] { "enchanting" } );
                float pointsPerItem = ItemStats.getValue( currItem.getKey(), ItemStat.ENCHANT_POINTS );
                int pointsToApply = (int) ( currItem.getValue() * pointsPerItem );
                totalPointsToApply += pointsToApply;
                dustEnchants = EnchantingStats.isDust( currItem.getKey() ) ? dustEnchants + pointsToApply : dustEnchants;
            }

            // Rank is rebuilt from zero by walking the per-rank costs against stored experience
            // plus new points, not by adding to the current level. For example, with 5 stored, 20
            // new and rank costs of 10 then 15, the 25 points pay rank 1 leaving 15, which pays
            // rank 2 leaving 0, and the loop stops once 0 is below the rank-3 cost.
            int rankEarned = 0;
            int nextUpgradeCost, XPRecalculated;
            nextUpgradeCost = EnchantingStats.getPoints( rarity, rankEarned + 1 );
            XPRecalculated = itemSlot.getExperience();
            XPRecalculated += totalPointsToApply;
            while ( XPRecalculated >= nextUpgradeCost ) {
                XPRecalculated -= nextUpgradeCost;
                rankEarned++;
                // Stops at the cap so no cost past the last rank is looked up; any points left
                // over do not raise the rank further.
                if ( rankEarned == maxRank ) {
                    break;
                }
                nextUpgradeCost = EnchantingStats.getPoints( rarity, rankEarned + 1 );
            }

            itemSlot.setLevel( rankEarned );
            // The experience receives the running point total, while the level holds the rank.
            itemSlot.setExperience( itemSlot.getExperience() + totalPointsToApply );
            // Dust points accumulate across enchants rather than being replaced.
            int curDustEnchants = itemSlot.getDustPoints();
            itemSlot.setDustPoints( curDustEnchants + dustEnchants );
        }
        else {
            // The diamond path sets experience to the full point total for max rank, matching what
            // the gold path's running total would reach.
            itemSlot.setLevel( maxRank );
            itemSlot.setExperience( EnchantingStats.getTotalPoints( rarity, maxRank ) );
        }

        // Incremented once per successful enchant on either path.
        dataStore.incrementCounter( "enchanting" );

        return itemSlot;
    }
    
    /**
     * Prices a gold enchant as applied points times the rarity's per-point gold cost, capping the
     * points at what the item still lacks to reach its max-rank total. For example, with a max
     * total of 100, stored experience 90, 30 incoming points and 5 gold per point, only 10 points
     * are charged, giving 50 gold. Ownership, negative counts and the rank cap are not checked
     * here.
     */
    public static int computeEnchantGoldCost( DataStore<?> dataStore, UnitType heroType, ItemSlot slot, Map<ItemType, Integer> enchantingItems ) {
        
        int goldCost = -1;
        Inventory inventory = dataStore.getHero( heroType );
        if ( inventory == null ) {
            return goldCost;
        }
        EquippedItem itemSlot = inventory.getSlot( slot );
        if ( itemSlot == null ) {
            return goldCost;
        }
        Rarity rarity = ItemStats.getRarity( itemSlot.getItemType() );
        
        int totalPointsToApply = 0;
        for ( Map.Entry<ItemType, Integer> currItem : enchantingItems.entrySet() ) {
            float pointsPerItem = ItemStats.getValue( currItem.getKey(), ItemStat.ENCHANT_POINTS );
            totalPointsToApply = (int) ( currItem.getValue() * pointsPerItem + totalPointsToApply );
        }

        int maxReduction, actualReduction, costPerPoint;
        maxReduction = EnchantingStats.getMaxLevel( rarity );
        maxReduction = EnchantingStats.getTotalPoints( rarity, maxReduction );
        costPerPoint = EnchantingStats.getCostPerPoint( rarity );
        maxReduction -= itemSlot.getExperience();
        // Clamped so an item already at or past the max total costs 0 gold rather than a negative
        // amount.
        maxReduction = Math.max( 0, maxReduction );
        actualReduction = Math.min( totalPointsToApply, maxReduction );
        goldCost = actualReduction * costPerPoint;
        
        return goldCost;
    }

    /**
     * Prices a diamond enchant as the points still missing to the max-rank total times a flat
     * per-point diamond cost, clamped at 0. For example, with a max total of 100, stored
     * experience 40 and 2 diamonds per point, the cost is 120.
     */
    public static int computeEnchantDiamondCost( DataStore<?> dataStore, UnitType heroType, ItemSlot slot ) {
        
        int diamondCost = -1;

        Inventory inventory = dataStore.getHero( heroType );
        if ( inventory == null ) {
            return diamondCost;
        }
        EquippedItem itemSlot = inventory.getSlot( slot );
        if ( itemSlot == null ) {
            return diamondCost;
        }
        Rarity rarity = ItemStats.getRarity( itemSlot.getItemType() );
        
        int maxReduction = EnchantingStats.getMaxLevel( rarity );
        maxReduction = EnchantingStats.getTotalPoints( rarity, maxReduction );
        int costPerPoint = EnchantingStats.getDiamondCost();
        diamondCost = maxReduction - itemSlot.getExperience();
        diamondCost = diamondCost * costPerPoint;
        diamondCost = Math.max( 0, diamondCost );
        return diamondCost;
    }

    /**
     * Create reward data structure for hero promotion.
     *
     * @param previousStars the enchant points to convert into items
     *
     * @return A list of rewards
     */
    public static List<ItemSummary> buildPromotionRewards( DataStore<?> dataStore, int previousStars ) {

        // Points are converted greedily in the fixed order PRIMAL_ESSENCE, SHIMMER_DUST,
        // VOID_DUST, spending as many as possible on each before moving on; any remainder below
        // VOID_DUST's value is dropped. For example, with per-item values of 50, 10 and 1, 73
        // points yield 1, 2 and 3 items.
        List<ItemSummary> rewardsList = new LinkedList<ItemSummary>();
        ItemSummary rewardItem;

        // Zero points produce an empty list and grant nothing.
        if ( previousStars != 0 ) {

            rewardItem = new ItemSummary();
            rewardItem.item = ItemType.PRIMAL_ESSENCE;
            float pointsPerItem = ItemStats.getValue( ItemType.PRIMAL_ESSENCE, ItemStat.ENCHANT_POINTS );
            while ( previousStars >= pointsPerItem ) {
                // Each counted unit also grants one unit of that item to the store.
                dataStore.addItem( ItemType.PRIMAL_ESSENCE, 1, false, new String[] { "hero promotion" } );
                previousStars = (int) ( previousStars - pointsPerItem );
                rewardItem.count++;
            }
            // A type that earned no units is left out, so the list holds only types actually
            // granted.
            if ( rewardItem.count > 0 ) {
                rewardsList.add( rewardItem );
            }

            rewardItem = new ItemSummary();
            rewardItem.item = ItemType.SHIMMER_DUST;
            pointsPerItem = ItemStats.getValue( ItemType.SHIMMER_DUST, ItemStat.ENCHANT_POINTS );
            while ( previousStars >= pointsPerItem ) {
                dataStore.addItem( ItemType.SHIMMER_DUST, 1, false, new String[] { "hero promotion" } );
                previousStars = (int) ( previousStars - pointsPerItem );
                rewardItem.count++;
            }
            if ( rewardItem.count > 0 ) {
                rewardsList.add( rewardItem );
            }

            rewardItem = new ItemSummary();
            rewardItem.item = ItemType.VOID_DUST;
            pointsPerItem = ItemStats.getValue( ItemType.VOID_DUST, ItemStat.ENCHANT_POINTS );
            while ( previousStars >= pointsPerItem ) {
                dataStore.addItem( ItemType.VOID_DUST, 1, false, new String[] { "hero promotion" } );
                previousStars = (int) ( previousStars - pointsPerItem );
                rewardItem.count++;
            }
            if ( rewardItem.count > 0 ) {
                rewardsList.add( rewardItem );
            }
        }

        return rewardsList;
    }
}
