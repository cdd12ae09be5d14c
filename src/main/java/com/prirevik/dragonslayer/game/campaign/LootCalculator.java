/*
 * Computes campaign rewards by evaluating expression strings fetched from UserValueStats, with
 * variables such as "A" (a current count) and "B" (a dropped count) bound before evaluation. The
 * stage loot methods and computeRaidTicketLoot only read inventory counts and return ItemSummary
 * objects. The merge helpers combine those summaries into one map, and applyLootCollection and
 * applySingleLoot write the resulting counts into the DataStore. Every random roll draws from the
 * model's AudioTrack.LOOT generator, so all loot formulas share one random stream. Gold and
 * experience are handled separately, and expVialsFromXp is the only computation here that adds
 * items to the model directly.
 */
package com.prirevik.dragonslayer.game.campaign;

import com.prirevik.common.util.ParseUtil;
import com.prirevik.dragonslayer.arena.BattleMode;
import com.prirevik.dragonslayer.arena.CampaignDifficulty;
import com.prirevik.dragonslayer.arena.CurrencyType;
import com.prirevik.dragonslayer.arena.ItemSummary;
import com.prirevik.dragonslayer.arena.ItemType;
import com.prirevik.dragonslayer.arena.AudioTrack;
import com.prirevik.dragonslayer.arena.Rarity;
import com.prirevik.dragonslayer.arena.UnitType;
import com.prirevik.dragonslayer.game.data.campaign.CampaignDrop;
import com.prirevik.dragonslayer.game.data.campaign.CampaignStats;
import com.prirevik.dragonslayer.game.data.item.ItemCategory;
import com.prirevik.dragonslayer.game.data.item.ItemStat;
import com.prirevik.dragonslayer.game.data.item.ItemStats;
import com.prirevik.dragonslayer.game.data.misc.LootValueKey;
import com.prirevik.dragonslayer.game.data.misc.MiscMultipliers;
import com.prirevik.dragonslayer.game.data.misc.UserValueStats;
import com.prirevik.dragonslayer.game.entity.DataStore;
import com.prirevik.dragonslayer.game.entity.ProfileFlag;

import org.meldevel.ExpressionParser;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Contains methods for applying loot and reward formulas.
 */
public class LootCalculator {
    
    
    /**
     * Applies campaign loot to the stats
     * @param model The stats to modify
     * @param lootMap The items to apply
     */
    public static void applyLootCollection(DataStore<?> model, Collection<ItemSummary> lootMap) {
        // The formula's result replaces the stored count rather than being added to it, so the
        // expression itself has to produce the new total from A (inventory) and B (drop).
        for (ItemSummary s : lootMap) {
            int new_count = rollPrimeLootMem(model, s.item, model.getItemCount(s.item), s.count);
            model.setItemCount(s.item, new_count);
        }
    }
    
    /**
     * Runs the raid-ticket memory formula for whatever item s names, using its current count as A
     * and s.count as B, and stores the result as the new count.
     */
    public static void applySingleLoot(DataStore<?> model, ItemSummary s) {
        int new_count = rollRaidTicketLootMem(model, model.getItemCount(s.item), s.count);
        model.setItemCount(s.item, new_count);
    }
    
    /**
     * Computes the primary loot map for a particular stage
     * @param model The stats to extract information from
     * @param difficulty The campaign difficulty
     * @param chapterID The chapter ID
     * @param stageID The stage ID
     * @return A map from item type to the summary object of item drops
     */
    @SuppressWarnings("deprecation")
	public static Map<ItemType, ItemSummary> computeStageLootMap(DataStore<?> model, CampaignDifficulty difficulty, int chapterID, int stageID) {
        // Used only to look up the event item multiplier for this campaign type.
        BattleMode type = CampaignManager.toCampaignType(difficulty);
        
        Map<ItemType, ItemSummary> itemReturns = new HashMap<ItemType, ItemSummary>();
        List<ItemType> lootList = CampaignStats.getPrimaryLoot(difficulty, chapterID, stageID);

        int firstWinBonus = 1;
        // 1 on the first win of the stage, 0 otherwise
        int numIterations = 0;

        // A progression level of 0 or less means the stage has never been won; the first-win
        // multiplier then becomes the maximum number of rolls. If the config value does not parse,
        // 1 is used, which gives a single roll.
        if (model.getProgression(difficulty, chapterID, stageID).getLevel() <= 0) {
            if (CampaignStats.isBossLevel(difficulty, chapterID, stageID)) {
                firstWinBonus = ParseUtil.parseIntOr(UserValueStats.getValue(LootValueKey.FIRST_WIN_MAJOR_STAGE_LOOT_MULT), 1) * 1;
                numIterations = 1;
            } else {
                firstWinBonus = ParseUtil.parseIntOr(UserValueStats.getValue(LootValueKey.FIRST_WIN_MINOR_STAGE_LOOT_MULT), 1) * 1;
                numIterations = 1;
            }
        }

        for (ItemType origCurr : lootList) {
            int result = 0;
            // Items with a stone mapping are rolled and reported as that stone; DEFAULT means
            // there is no mapping, so the original item is kept.
            ItemType curr = ItemStats.getStoneForHero(origCurr);
            curr = (curr == ItemType.DEFAULT ? origCurr : curr);
            // On a first win, A is 0 instead of the current inventory count. Example: with a
            // major-stage multiplier of 3, the formula is rolled up to three times and the first
            // positive roll is kept.
            result = rollPrimeLoot(firstWinBonus, curr, numIterations == 1 ? 0 : model.getItemCount(curr), model.getRewards().getGenerator(
                    AudioTrack.LOOT));
            // The event multiplier scales the roll after it has been chosen; a multiplier of 0
            // leaves a zero-count entry in the map.
            result *= EventManager.getItemMultiplier(type, curr);
            
            // Several loot entries can map to the same stone, so their counts are summed under one
            // key.
            if(itemReturns.containsKey(curr)) {
                ItemSummary loot = itemReturns.get(curr);
                loot.count = loot.count + result;
            } else {
                ItemSummary loot = new ItemSummary();
                loot.item = curr;
                loot.count = result;
                
                itemReturns.put(curr, loot);
            }
        }
       
        return itemReturns;
    }
    
    /**
     * Computes the second loot map for a particular stage. Second loot maps are not based on the user's inventory.
     * @param model The stats to extract information from
     * @param difficulty The campaign difficulty
     * @param chapterID The chapter ID
     * @param stageID The stage ID
     * @return The summary objects of item drops
     */
    @SuppressWarnings("deprecation")
	public static Collection<ItemSummary> computeStageLootList(DataStore<?> model, CampaignDifficulty difficulty, int chapterID, int stageID) {
        BattleMode type = CampaignManager.toCampaignType(difficulty); 
        
        // Defaults to one pass over the secondary loot list; on a first win the configured
        // multiplier sets the pass count, and a value of 0 or less yields an empty collection.
        int numIterations = 1;
        
        Map<ItemType, ItemSummary> itemReturns = new HashMap<ItemType, ItemSummary>();
        List<ItemType> lootList = CampaignStats.getSecondaryLoot(difficulty, chapterID, stageID);

        if (model.getProgression(difficulty, chapterID, stageID).getLevel() <= 0) {
            if (CampaignStats.isBossLevel(difficulty, chapterID, stageID)) {
                numIterations = ParseUtil.parseIntOr(UserValueStats.getValue(LootValueKey.FIRST_WIN_MAJOR_STAGE_LOOT_MULT), 1) * 1;
            } else {
                numIterations = ParseUtil.parseIntOr(UserValueStats.getValue(LootValueKey.FIRST_WIN_MINOR_STAGE_LOOT_MULT), 1) * 1;
            }
        }
        
        // Each pass rolls every listed item again and adds to the totals. Example: a multiplier of
        // 2 and an item rolling 1 and then 3 gives a count of 4.
        for (int i = 0; i < numIterations; i++) {
            for (ItemType originalCurr : lootList) {
                ItemType curr = ItemStats.getStoneForHero(originalCurr);
                curr = (curr == ItemType.DEFAULT ? originalCurr : curr);
                int result = rollSecondLoot(curr, model.getRewards().getGenerator(AudioTrack.LOOT));
                // The event multiplier is applied only in single-pass runs. On a first win with
                // more than one pass, the extra passes take its place.
                if(numIterations == 1) {
                    result *= EventManager.getItemMultiplier(type, curr);
                }
                
                if(itemReturns.containsKey(curr)) {
                    ItemSummary loot = itemReturns.get(curr);
                    loot.count = result + loot.count;
                } else {
                    ItemSummary loot = new ItemSummary();
                    loot.item = curr;
                    loot.count = result;
                    
                    itemReturns.put(curr, loot);
                }
            }
        }
        
        // This is a live view of the map's values, and it is backed by freshly created summaries.
        return itemReturns.values();
    }
    
    public static ItemSummary computeRaidTicketLoot(DataStore<?> model, CampaignDifficulty difficulty) {
        BattleMode type = CampaignManager.toCampaignType(difficulty);
        ItemType item = ItemType.RAID_TICKET;
        // The player's current ticket count is bound as A, so the roll can depend on how many
        // tickets the player already holds.
        int raidTicketsTaken = model.getItemCount(item);
        int numTickets = rollRaidTicketLoot(raidTicketsTaken, model.getRewards().getGenerator(AudioTrack.LOOT));
        // A zero roll is raised to 1 only when the profile has both flags.
        if(numTickets == 0 && model.hasFlag(ProfileFlag.BETA_0_2) && model.hasFlag(ProfileFlag.NO_LOOT_LAST_BATTLE)) {
            numTickets = 1;
        }
        ItemSummary loot = new ItemSummary();
        loot.item = item;
        // The event multiplier is applied after the forced minimum, so a forced 1 becomes the
        // multiplier itself.
        loot.count = numTickets * EventManager.getItemMultiplier(type, item);
        
        return loot;
    }
    

    /**
     * Summaries for new item types are copied before they are put into the map, so later additions
     * change only the map's own objects; existing entries are updated in place.
     */
    public static void mergeLootCollection(Map<ItemType, ItemSummary> lootMap, Collection<ItemSummary> newLoot) {
        for(ItemSummary s : newLoot) {
            ItemSummary other = lootMap.get(s.item);
            if(other == null) {
                ItemSummary copy = new ItemSummary(); 
                copy.item = s.item;
                copy.count = s.count;
                lootMap.put(s.item, copy);
            } else {
                int count = other.count;
                other.count = s.count + count;
            }
        }
    }
    
    /**
     * Same merge rule as mergeLootCollection, for a single summary: a copy is made when the item
     * is new, otherwise its count is added to the entry already in the map.
     */
    public static void mergeLootEntry(Map<ItemType, ItemSummary> lootMap, ItemSummary s) {
        ItemSummary other = lootMap.get(s.item);
        if(other == null) {
            ItemSummary copy = new ItemSummary(); 
            copy.item = s.item;
            copy.count = s.count;
            lootMap.put(s.item, copy);
        } else {
            other.count = other.count + s.count;
        }
    }
    
    
    /**
     * Evaluates the primary loot function that takes the current inventory count ("A")
     * and the dropped count ("B") into account
     * @return The new item count
     */
    private static int rollPrimeLootMem(DataStore<?> model, ItemType item, int inventoryCount, int lootCount) {
        // Rarity tiers pick the formula key, and unknown rarities fall back to the white key. The
        // STONE category check afterwards overrides any rarity.
        LootValueKey stoneKey;
        switch (ItemStats.getRarity(item))
        {
            case WHITE: stoneKey = LootValueKey.WHITE_PRIME_LOOT_MEM; break;
            case GREEN:
            case GREEN_1: stoneKey = LootValueKey.GREEN_PRIME_LOOT_MEM; break;
            case BLUE:
            case BLUE_1:
            case BLUE_2: stoneKey = LootValueKey.BLUE_PRIME_LOOT_MEM; break;
            case PURPLE:
            case PURPLE_1:
            case PURPLE_2:
            case PURPLE_3: stoneKey = LootValueKey.PURPLE_PRIME_LOOT_MEM; break;
            default: stoneKey = LootValueKey.WHITE_PRIME_LOOT_MEM; break;
        }
        if (ItemStats.getCategory(item) == ItemCategory.STONE)
        {
            stoneKey = LootValueKey.SS_PRIME_LOOT_MEM;
        }
        
        // A new parser is built from the configured expression string on every call.
        ExpressionParser function = new ExpressionParser(UserValueStats.getValue(stoneKey));

        // Variables are bound only when the expression names them, so a formula may ignore the
        // inventory count or the drop count.
        if (function.getVariableNames().contains("A")) {
            function.setVariable("A", inventoryCount);
        }

        if (function.getVariableNames().contains("B")) {
            function.setVariable("B", lootCount);
        }

        function.setRandom(model.getRewards().getGenerator(AudioTrack.LOOT));
        double result = function.evaluate();
        // The cast truncates toward zero, so 2.9 becomes 2 and -0.5 becomes 0.
        return (int) result;
    }
    
    private static int rollRaidTicketLootMem(DataStore<?> model, int raidTicketCount, int lootCount) {
        ExpressionParser function = new ExpressionParser(UserValueStats.getValue(LootValueKey.RAID_TICKET_LOOT_MEM_FUNCTION));

        if (function.getVariableNames().contains("A")) {
            function.setVariable("A", raidTicketCount);
        }

        if (function.getVariableNames().contains("B")) {
            function.setVariable("B", lootCount);
        }

        function.setRandom(model.getRewards().getGenerator(AudioTrack.LOOT));
        double result = function.evaluate();
        return (int) result;
    }
    
    
    
    /**
     * Rolls the primary loot function up to the given number of times, stopping at the first positive result
     * @param iterations The maximum number of rolls
     * @return The first positive roll, or the last roll if none was positive
     */
    private static int rollPrimeLoot(int iterations, ItemType item, int xdxCount, Random rand) {
        int currVal = 0;
        int rolledResult = 0;
        
        LootValueKey stoneKey;
        switch (ItemStats.getRarity(item))
        {
            case WHITE: stoneKey = LootValueKey.WHITE_PRIME_LOOT; break;
            case GREEN:
            case GREEN_1: stoneKey = LootValueKey.GREEN_PRIME_LOOT; break;
            case BLUE:
            case BLUE_1:
            case BLUE_2: stoneKey = LootValueKey.BLUE_PRIME_LOOT; break;
            case PURPLE:
            case PURPLE_1:
            case PURPLE_2:
            case PURPLE_3: stoneKey = LootValueKey.PURPLE_PRIME_LOOT; break;
            default: stoneKey = LootValueKey.WHITE_PRIME_LOOT; break;
        }
        if (ItemStats.getCategory(item) == ItemCategory.STONE)
        {
            stoneKey = LootValueKey.SS_PRIME_LOOT;
        }
        rolledResult = 0;
        
        // Only A is bound here; the primary roll has no drop count to remember.
        ExpressionParser function = new ExpressionParser(UserValueStats.getValue(stoneKey));
        
        if (function.getVariableNames().contains("A")) {
            function.setVariable("A", xdxCount);
        }
        
        function.setRandom(rand);
        
        // With iterations 3 and rolls of 0, 0 and 2, the method returns 2 after the third roll;
        // with iterations 0 it returns 0 without evaluating at all.
        for (int i = 0; i < iterations; i++) {
            currVal = (int)function.evaluate();
            rolledResult = currVal;
            
            if (currVal > 0) {
                break;
            }
        }
        
        return rolledResult;
    }
    
    
    /**
     * Rolls the secondary loot function for a single item
     * @param item The item to roll for
     * @return The rolled drop count
     */
    private static int rollSecondLoot(ItemType item, Random rand) {
        int rolledResult = 0;
        
        LootValueKey stoneKey;
        switch (ItemStats.getRarity(item))
        {
            case WHITE: stoneKey = LootValueKey.WHITE_SECOND_LOOT; break;
            case GREEN:
            case GREEN_1: stoneKey = LootValueKey.GREEN_SECOND_LOOT; break;
            case BLUE:
            case BLUE_1:
            case BLUE_2: stoneKey = LootValueKey.BLUE_SECOND_LOOT; break;
            case PURPLE:
            case PURPLE_1:
            case PURPLE_2:
            case PURPLE_3: stoneKey = LootValueKey.PURPLE_SECOND_LOOT; break;
            default: stoneKey = LootValueKey.WHITE_SECOND_LOOT; break;
        }
        if (ItemStats.getCategory(item) == ItemCategory.STONE)
        {
            stoneKey = LootValueKey.SS_SECOND_LOOT;
        }
        
        // No variables are bound, so the secondary roll depends only on the expression and the
        // random stream, not on inventory.
        ExpressionParser  function = new ExpressionParser(UserValueStats.getValue(stoneKey));
        function.setRandom(rand);
        rolledResult = (int)function.evaluate();
        
        return rolledResult;
    }
    
    private static int rollRaidTicketLoot(int raidTicketCount, Random rand) {
        int rolledResult = 0;
        
        // A receives the player's current ticket count, if the expression uses it.
        ExpressionParser function = new ExpressionParser(UserValueStats.getValue(LootValueKey.RAID_TICKET_LOOT_FUNCTION));
        
        if (function.getVariableNames().contains("A")) {
            function.setVariable("A", raidTicketCount);
        }
        
        function.setRandom(rand);
        
        rolledResult = (int) function.evaluate();
        return rolledResult;
    }
    
    public static int sumCampaignLoot(CampaignDifficulty difficulty, int chapterID, int stageID) {
        int loot = 0;
        
        // Drops are gathered from three indexes, 0 to 2, for the stage. Enemy level, stars and
        // rarity are looked up per stage, so every drop uses the same values.
        for (int k = 0; k < 3; ++k) {
            for (CampaignDrop currentDrop : CampaignStats.getDrops(difficulty, chapterID, stageID, k)) {
                loot += computeGoldReward(difficulty, currentDrop.getUnitType(),
                        CampaignStats.getEnemyLevel(difficulty, chapterID, stageID), CampaignStats.getEnemyStars(difficulty, chapterID, stageID), CampaignStats
                        .getRarity(difficulty, chapterID, stageID), currentDrop.isBoss());
            }
        }

        return loot;
    }
    
    /**
     * Computes the amount of gold one defeated unit of this type is worth
     * @return The computed amount of gold
     */
    @SuppressWarnings("deprecation")
	public static int computeGoldReward(CampaignDifficulty difficulty, UnitType unitType,
            int unitLevel, int unitStars, Rarity unitRarity, 
            boolean isBoss) {
        
        BattleMode modeType = CampaignManager.toCampaignType(difficulty);
        float campaignMultiplier = getGoldMultiplier(modeType, isBoss);
        
        int reward;

        // The gold formula is chosen by unit type, and A is the unit's level.
        ExpressionParser function = new ExpressionParser(MiscMultipliers.describeType(unitType));
        if (function.getVariableNames().contains("A")) {
            function.setVariable("A", unitLevel);
        }
        // Example: a formula value of 40 with a multiplier of 1.5 gives 60; fractional results are
        // truncated.
        reward = (int) (function.evaluate() * campaignMultiplier);

        return reward;
    }

    /**
     * @return The gold multiplier for defeating a unit in this battle mode
     */
    private static float getGoldMultiplier(BattleMode modeType, boolean isBoss) {
        // The multipliers stack multiplicatively. Example: an event gold multiplier of 2, a boss
        // multiplier of 1.5 and an elite multiplier of 2 give 6.
        float returnval = EventManager.getCurrencyMultiplier(modeType, CurrencyType.GOLD);
        
        if (isBoss) {
            returnval *= MiscMultipliers.getBossMultiplier();
        }
        
        if (modeType == BattleMode.ELITE_CAMPAIGN) {
            returnval *= MiscMultipliers.getEliteCampaignMultiplier();
        }
        
        return returnval;
    }
    
    public static int getBaseStageExperience(DataStore<?> model, CampaignDifficulty difficulty, int chapterID, int stageID) {
        // The value comes straight from the stage table; the model's state does not affect it.
        return CampaignStats.getExperience(difficulty, chapterID, stageID);
    }
    
    @SuppressWarnings("boxing")
	public static List<ItemSummary> expVialsFromXp(DataStore<?> model, int expGiven, CampaignDifficulty difficulty, int chapterId, int stageId) {
        List<ItemSummary> result = new LinkedList<ItemSummary>();
        
        ItemSummary exp1ItemSummary = new ItemSummary();
        exp1ItemSummary.item = ItemType.EXP_VIAL;
        float expVialXp = ItemStats.getValue(ItemType.EXP_VIAL, ItemStat.EXP_GIVEN);
        // Experience is converted greedily into vials, then philters, then flasks. Each unit is
        // added to the model immediately, tagged with the campaign difficulty, chapter and stage.
        // Example: with values 100, 50 and 10, 275 XP gives 2 vials, 1 philter and 2 flasks, and
        // the remaining 5 is dropped.
        while (expGiven >= expVialXp) {
            model.addItem(ItemType.EXP_VIAL, 1, false, new String[]{difficulty + " campaign", Integer.toString(chapterId), Integer.toString(stageId)});
            ++exp1ItemSummary.count;
            expGiven -= expVialXp;
        }
        // Item types with a zero count are left out, so the list may be empty.
        if (exp1ItemSummary.count > 0) {
            result.add(exp1ItemSummary);
        }
        
        ItemSummary exp2ItemSummary = new ItemSummary();
        exp2ItemSummary.item = ItemType.EXP_PHILTER;
        float expPhilterXp = ItemStats.getValue(ItemType.EXP_PHILTER, ItemStat.EXP_GIVEN);
        while (expGiven >= expPhilterXp) {
            model.addItem(ItemType.EXP_PHILTER, 1, false, new String[]{difficulty + " campaign", Integer.toString(chapterId), Integer.toString(stageId)});
            ++exp2ItemSummary.count;
            expGiven -= expPhilterXp;
        }
        if (exp2ItemSummary.count > 0) {
            result.add(exp2ItemSummary);
        }
        
        ItemSummary exp3ItemSummary = new ItemSummary();
        exp3ItemSummary.item = ItemType.EXP_FLASK;
        float expFlaskXp = ItemStats.getValue(ItemType.EXP_FLASK, ItemStat.EXP_GIVEN);
        while (expGiven >= expFlaskXp) {
            model.addItem(ItemType.EXP_FLASK, 1, false, new String[]{difficulty + " campaign", Integer.toString(chapterId), Integer.toString(stageId)});
            ++exp3ItemSummary.count;
            expGiven -= expFlaskXp;
        }
        if (exp3ItemSummary.count > 0) {
            result.add(exp3ItemSummary);
        }
        
        return result;
    }
    
    /**
     * Returns false for an empty collection, or when every count is zero or negative.
     */
    public static boolean hasPositiveLoot(Collection<ItemSummary> summaries) {
        for(ItemSummary summary : summaries) {
            if(summary.count > 0) {
                return true;
            }
        }
        return false;
    }
}
