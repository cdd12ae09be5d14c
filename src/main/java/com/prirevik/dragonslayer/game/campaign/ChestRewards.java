/*
 * Rolls, adjusts, grants and records chest rewards for a player profile, plus helpers that report
 * key counts, prices and cooldowns for each chest tier. openChest checks the tier and quantity and
 * the VIP lock, then pays with one free key or with currency. It takes queued drops first and
 * fills the remaining slots with rollChestReward. It then applies the guarantees for 10x silver,
 * 10x gold and 6x soul openings, shuffles, grants each drop through CurrencyUtil.grantItem and
 * updates the profile counters. Every roll and the shuffle draw from one GameRandom taken from the
 * store, in a fixed order. The static chestDrops field is state shared by all profiles and
 * supplies the soul chest hero pool and the refresh time.
 */
package com.prirevik.dragonslayer.game.campaign;

import com.prirevik.common.random.GameRandom;
import com.prirevik.common.util.ParseUtil;
import com.prirevik.dragonslayer.ClientErrorException;
import com.prirevik.dragonslayer.arena.ActiveContentUpdateType;
import com.prirevik.dragonslayer.arena.ChestTier;
import com.prirevik.dragonslayer.arena.CurrencyType;
import com.prirevik.dragonslayer.arena.DropEntry;
import com.prirevik.dragonslayer.arena.DropGroup;
import com.prirevik.dragonslayer.arena.ItemType;
import com.prirevik.dragonslayer.arena.PossibleChestDrops;
import com.prirevik.dragonslayer.arena.AudioTrack;
import com.prirevik.dragonslayer.arena.Rarity;
import com.prirevik.dragonslayer.arena.UnitType;
import com.prirevik.dragonslayer.events.error.ErrorCode;
import com.prirevik.dragonslayer.game.data.chest.ChestCategory;
import com.prirevik.dragonslayer.game.data.chest.ChestStats;
import com.prirevik.dragonslayer.game.data.item.ItemCategory;
import com.prirevik.dragonslayer.game.data.item.ItemStats;
import com.prirevik.dragonslayer.game.data.misc.BonusType;
import com.prirevik.dragonslayer.game.data.misc.LootValueKey;
import com.prirevik.dragonslayer.game.data.misc.UserValueStats;
import com.prirevik.dragonslayer.game.data.misc.VIPStats;
import com.prirevik.dragonslayer.game.data.unit.UnitStats;
import com.prirevik.dragonslayer.game.entity.DataStore;
import com.prirevik.dragonslayer.game.entity.Inventory;
import com.prirevik.dragonslayer.game.entity.ProfileFlag;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * A class that calculates chest rewards for the player.
 */
public class ChestRewards {

    // In Milliseconds
    public static final long TEN_MINUTES_MILLIS = TimeUnit.MINUTES.toMillis(10);

    // In Milliseconds
    public static final long FORTY_EIGHT_HOURS_MILLIS = TimeUnit.HOURS.toMillis(48);

    // In Milliseconds
    public static final long FIVE_DAYS_MILLIS = TimeUnit.HOURS.toMillis(120);

    /**
     * Shared by every profile and replaced as a whole by setChestState; pickHeroCandidate reads
     * soulFeaturedDrop and soulDrops from it for soul chests, and getLastRefreshTime reads
     * refreshTime.
     */
    private static PossibleChestDrops chestDrops  = new PossibleChestDrops();

    /**
     * Swaps the pool seen by all later soul chest hero picks and refresh-time queries; drops
     * already rolled are not affected.
     */
    public static void setChestState(PossibleChestDrops chestState) {
        chestDrops = chestState;
    }

    /**
     * Maps each tier to its key currency and asks CurrencyUtil how long until that key
     * regenerates; tiers without a key currency get -1.
     */
    public static long getFreeChestCooldown(DataStore<?> profile, ChestTier chestTier) {
        long timeUntilFreeChest;
        switch (chestTier) {
            case SILVER:
                timeUntilFreeChest = CurrencyUtil.timeUntilNextRegen(CurrencyType.SILVER_CHEST, profile);
                break;
            case GOLD:
                timeUntilFreeChest = CurrencyUtil.timeUntilNextRegen(CurrencyType.GOLD_CHEST, profile);
                break;
            case SOUL:
                timeUntilFreeChest = CurrencyUtil.timeUntilNextRegen(CurrencyType.SOUL_CHEST, profile);
                break;
            default:
                timeUntilFreeChest = -1;
        }
        return timeUntilFreeChest;
        
        
    }
    
    /**
     * True when at least one tier has a key; the loop visits every tier but only ever turns the
     * result on, so the order of tiers does not matter.
     */
    public static boolean hasAnyFreeChest(DataStore<?> profile) {
        boolean result = false;
        ChestTier[] chestTypes = ChestTier.getValues();
        for(ChestTier tier : chestTypes) {
            boolean hasChestKeys = hasChestKeys(profile, tier);
            if (hasChestKeys) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Silver reads the profile stat "chest_silver_chance", gold always reports 1, and soul reports
     * 1 only when isSoulChestUnlocked holds (VIP level 11 or more), otherwise 0.
     */
    public static int getFreeChestChance(DataStore<?> profile, ChestTier chestTier) {
        int chance;
        switch (chestTier) {
            case SILVER:
                chance = profile.getStatDefault("chest_silver_chance");
                break;
            case GOLD:
                chance = 1;
                break;
            case SOUL:
                chance = isSoulChestUnlocked(profile) ? 1 : 0;
                break;
            default:
                chance = 0;
        }
        return chance;
    }

    /**
     * A tier has a key when its key currency count is above zero; openChest relies on this to
     * decide whether the opening is free.
     */
    public static boolean hasChestKeys(DataStore<?> profile, ChestTier chestTier) {
        boolean hasChestKeys;
        switch (chestTier) {
            case SILVER:
                hasChestKeys = profile.getUnitCount(CurrencyType.SILVER_CHEST) > 0;
                break;
            case GOLD:
                hasChestKeys = profile.getUnitCount(CurrencyType.GOLD_CHEST) > 0;
                break;
            case SOUL:
                hasChestKeys = profile.getUnitCount(CurrencyType.SOUL_CHEST) > 0;
                break;
            default:
                hasChestKeys = false;
        }
        return hasChestKeys;
    }

    /**
     * Silver chests are bought with gold; gold, soul and any other tier are bought with diamonds.
     */
    public static CurrencyType getChestCurrency(ChestTier chestTier) {
        CurrencyType chestCurrency;
        switch (chestTier) {
            case SILVER:
                chestCurrency = CurrencyType.GOLD;
                break;
            default:
                chestCurrency = CurrencyType.DIAMONDS;
        }
        return chestCurrency;
    }
    
    /**
     * Any quantity other than 1 gets the bulk price: ten silver chests cost 90000 gold instead of
     * 10 × 10000 = 100000, and ten gold chests cost 2590 diamonds instead of 10 × 288 = 2880. The
     * soul price is 400 whatever the quantity.
     */
    public static int getChestCost(ChestTier chestTier, int numberOfChests) {
        int cost;
        switch(chestTier) {
            case SILVER:
                cost = (numberOfChests == 1) ? 10000 : 90000;
                break;
            case GOLD:
                cost = (numberOfChests == 1) ? 288 : 2590;
                break;
            case SOUL:
                cost = 400;
                break;
            default:
                cost = 999999999;
        }
        return cost;
    }
    
    /**
     * Only silver has a limit, read from DailyResetRules under "chest_silver_chance"; every other
     * tier returns -1.
     */
    public static int getChestChanceStat(DataStore<?> p, ChestTier chestTier) {
        int chestChance;
        switch (chestTier) {
            case SILVER:
                chestChance = DailyResetRules.getChanceLimit("chest_silver_chance");
                break;
            default:
                chestChance = -1;
        }
        return chestChance;
    }
    
    /**
     * Rolls and grants the contents of one or more chests of the given tier.
     */
    public static <H extends Inventory<?>> ChestResult openChest(DataStore<H> store, ChestTier tier, int quantity, ActiveContentUpdateType maxContentType) throws ClientErrorException {

        // Silver and gold accept 1 or 10 chests, soul accepts 1 or 6; anything else is rejected
        // before any currency or key is spent.
        if (!isValidChestQuantity(tier, quantity)) {
            throw new ClientErrorException(ErrorCode.ERROR);
        }

        // check if this chest is locked
        if(tier == ChestTier.SOUL && VIPStats.getFirstLevelWithPerk(BonusType.SOUL_CHEST) > store.getVipLevel()) {
            throw new ClientErrorException(ErrorCode.FEATURE_NOT_UNLOCKED);
        }

        ChestResult result = new ChestResult();

        // A single chest, or any soul chest, uses a free chest key when one is available.
        boolean freeChest = hasChestKeys(store, tier) && (quantity == 1 || tier == ChestTier.SOUL);
        if (freeChest) {
            // free chest used
            result.usedFreeChest = true;
            switch (tier) {
                case SILVER:
                    CurrencyUtil.spendCurrency(store, CurrencyType.SILVER_CHEST, 1, "open free chest");
                    break;
                case GOLD:
                    CurrencyUtil.spendCurrency(store, CurrencyType.GOLD_CHEST, 1, "open free chest");
                    break;
                // This case has no break and falls into default, which has no statements, so only
                // one key is spent.
                case SOUL:
                    CurrencyUtil.spendCurrency(store, CurrencyType.SOUL_CHEST, 1, "open free chest");
                default:
                    // do nothing
            }
        } else {
            CurrencyType payCurrency = getChestCurrency(tier);
            int cost = getChestCost(tier, quantity);
            // The price comes from getChestCurrency and getChestCost; for example, ten gold chests
            // spend 2590 diamonds.
            CurrencyUtil.spendCurrency(store, payCurrency, cost, "purchasing chest(s)");
        }

        // take any queued drops for this chest first
        DropGroup special;
        // With WW_1_0 the queue is looked up by getChestKey, for example "GOLD:10", so single and
        // bulk openings have separate queues; otherwise it is looked up by tier alone in the
        // currencies map.
        if(store.hasFlag(ProfileFlag.WW_1_0)) {
            special = (DropGroup) store.getNamedItems().get(getChestKey(tier, quantity));
        } else {
            special = (DropGroup) store.getCurrencies().get(tier);
        }
        if (special != null) {
            // Takes entries from the front of the group's list, removing each as it goes, until
            // quantity drops are taken or the queue is empty.
            while (result.items.size() < quantity && special.entries.size() > 0) {
                DropEntry next = special.entries.remove(0);
                result.items.add(next);
            }
        }

        // Populate remaining rewards
        GameRandom random = store.getRewards().getGenerator(AudioTrack.CHEST);
        // Only the slots the queue left empty are rolled: ten chests with three queued drops need
        // seven rolls.
        while (result.items.size() < quantity) {
            DropEntry reward = rollChestReward(store, tier, quantity, random, maxContentType);
            result.items.add(reward);
        }

        // Convert rewards if necessary
        boolean found;
        // Computed before the counters are updated at the end, so the first-roll checks below see
        // the count from before this opening.
        ProfileFlag rollsType = getChestRollsType(tier, quantity);
        // Guarantees apply only to 10x silver, 10x gold and 6x soul openings; single chests keep
        // whatever was rolled.
        if (quantity == 10) {
            switch (tier) {
                case SILVER:
                    // Ensure one reward is blue or better gear
                    found = false;
                    for (DropEntry d : result.items) {
                        // Rarities are compared by ordinal, so any rarity declared at or after
                        // BLUE counts, but only GEAR or REEL items satisfy the guarantee.
                        if (ItemStats.getRarity(d.item).ordinal() >= Rarity.BLUE.ordinal()) {
                            ItemCategory cat = ItemStats.getCategory(d.item);
                            if (cat == ItemCategory.GEAR || cat == ItemCategory.REEL) {
                                found = true;
                                break;
                            }
                        }
                    }
                    if (!found) {
                        // Rerolls gear until its rarity ordinal reaches BLUE, then overwrites the
                        // last slot, which may hold a queued drop.
                        DropEntry reward = rollGearReward(store, tier, random, maxContentType);
                        while (ItemStats.getRarity(reward.item).ordinal() < Rarity.BLUE.ordinal()) {
                            reward = rollGearReward(store, tier, random, maxContentType);
                        }
                        result.items.set(result.items.size() - 1, reward);
                    }
                    break;
                case GOLD:
                    // Ensure one reward is a hero
                    // Also ensure a minimum amount of soul stone
                    
                    found = false;
                    // Tracks the highest star count among hero drops. heroDrop is set by
                    // convertDuplicateHero for every HERO-category roll, including duplicates
                    // turned into stones, so those count as a found hero too.
                    int highestLevel = 0;
                    for (DropEntry d : result.items) {
                        if (d.heroDrop) {
                            int lvl = UnitStats.getStars(ItemStats.getHeroType(d.item));
                            highestLevel = Math.max(highestLevel, lvl);
                            found = true;
                        }
                    }
                    // For WW_1_0 profiles on their first 10x gold opening (count below 1) with no
                    // hero of 2 or more stars, it tries to pick an unowned 2–3 star hero by HERO
                    // weights. If no candidate exists, found stays as computed and the normal
                    // guarantee below applies.
                    if (store.hasFlag(ProfileFlag.WW_1_0) && rollsType == ProfileFlag.GOLD_10_CHEST_ROLLS) {
                        // On the first 10x gold roll, guarantee an unowned hero of level 2 or higher.
                        if (store.getCounter(rollsType) < 1 && highestLevel < 2) {
                            
                            UnitType hero = pickHeroCandidate(store, tier, random, maxContentType, 2, 3, true, ChestCategory.HERO);
                            if(hero != null) {
                                DropEntry reward = makeHeroReward(store, tier, quantity, random, maxContentType, hero);
                                result.items.set(result.items.size() - 1, reward);
                                found = true;
                            }
                        }
                    }
                    // With no hero drop at all, the last slot is replaced by a hero roll; if the
                    // first-roll branch above succeeded, this is skipped.
                    if (!found) {
                        DropEntry reward = rollHeroReward(store, tier, quantity, random, maxContentType);
                        result.items.set(result.items.size() - 1, reward);
                    }
                    if (store.hasFlag(ProfileFlag.WW_1_0) && rollsType == ProfileFlag.GOLD_10_CHEST_ROLLS) {
                        // A drop with quantity 1 is counted by the hero's unlock stone cost, any
                        // other quantity as that many stones. For example, a new hero whose unlock
                        // cost is 30 adds 30, and a duplicate turned into 20 stones adds 20.
                        int equiv = 0; // soul stone equivalent; a single hero counts as its stone value
                        for (DropEntry d : result.items) {
                            if (d.heroDrop) {
                                if (d.quantity == 1) {
                                    equiv += UnitStats.getUnlockStones(ItemStats.getHeroType(d.item));
                                } else {
                                    equiv += d.quantity;
                                }
                            }
                        }
                        // The configured minimum is read from user values, with 30 passed to
                        // parseIntOr as the fallback.
                        int minStone = ParseUtil.parseIntOr(UserValueStats.getValue(LootValueKey.MIN_STONE_FOR_10X_GOLD_CHEST), 30);
                        if (equiv < minStone) {
                            // Walks the slots in order, keeps hero drops and replaces each other
                            // slot with a hero roll until the total reaches the minimum. For
                            // example, with 12 counted and a minimum of 30, one replacement worth
                            // 20 brings the total to 32 and stops. If the non-hero slots run out
                            // first, the opening can end below the minimum.
                            for (int i = 0; i < result.items.size(); i++) {
                                DropEntry item = result.items.get(i);
                                if (item.heroDrop) {
                                    continue;
                                }
                                DropEntry reward = rollHeroReward(store, tier, quantity, random, maxContentType);
                                result.items.set(i, reward);
                                if (reward.quantity == 1) {
                                    equiv += UnitStats.getUnlockStones(ItemStats.getHeroType(reward.item));
                                } else {
                                    equiv += reward.quantity;
                                }
                                if (equiv >= minStone) {
                                    break;
                                }
                            }
                        }
                    }
                    break;
                default:
                    // no conversion
                    break;
            }
        } else if (quantity == 6) {
            switch(tier) {
                case SOUL:
                    // Ensure one reward is a hero / hero stones
                    found = false;
                    for (DropEntry d : result.items) {
                        ItemCategory cat = ItemStats.getCategory(d.item);
                        // Hero items and stones both satisfy the 6x soul guarantee.
                        if (cat == ItemCategory.HERO || cat == ItemCategory.STONE) {
                            found = true;
                            break;
                        }
                    }
                    if (!found) {
                        // For the soul tier, makeHeroReward turns a hero the player owns into
                        // rolled stones, so the replacement is either a new hero or stones.
                        DropEntry reward = rollHeroReward(store, tier, quantity, random, maxContentType);
                        result.items.set(result.items.size() - 1, reward);
                    }
                    break;
                default:
                    break;
            }
        }

        // Shuffle so that guaranteed rewards are not always last.
        Collections.shuffle(result.items, random);

        // Actually grant items.
        for (DropEntry d : result.items) {
            // Currency was already spent above; a drop whose grant returns false stays in items
            // but is left out of selectedItems, so isSelected reports it as not granted.
            if (CurrencyUtil.grantItem(store, d.item, d.quantity, tier + " chest")) {
                result.selectedItems.add(d);
            }
        }

        // Increment tracking
        String baseTracking = null;
        // Counters grow by the number of chests, not by one per opening: a 10x gold opening adds
        // 10 to both "chest_gold" and "chest_any".
        switch (tier) {
            case SILVER:
                baseTracking = "chest_silver";
                break;
            case GOLD:
                baseTracking = "chest_gold";
                break;
            case SOUL:
                baseTracking = "chest_soul";
                break;
            default:
                // don't do anything
                break;
        }
        if (baseTracking != null) {
            store.setCounter(baseTracking, store.getCounter(baseTracking) + quantity);
        }
        store.setCounter("chest_any", store.getCounter("chest_any") + quantity);
        if(rollsType != null) {
			// Writes the rolls count plus quantity back through setFlag; the first-10x-gold checks
			// read this count through getCounter.
			store.setFlag(rollsType, store.getCounter(rollsType) + quantity);
        }

        return result;
    }

    /**
     * Picks a reward category by the tier's weights from ChestStats, then dispatches to the
     * matching roller. A null category is an error, and a category without a case yields an empty
     * DropEntry.
     */
    public static DropEntry rollChestReward(DataStore<?> store, ChestTier chestTier, int numberOfChests, GameRandom random, ActiveContentUpdateType maxRelease) throws ClientErrorException {

        DropEntry randomDrop;

        // Choose what kind of reward to give
        ChestCategory reward = ChestStats.rollCategory(chestTier, random);
        if (reward == null) {
            throw new ClientErrorException(ErrorCode.ERROR);
        }

        switch (reward) {
            case GEAR:
                randomDrop = rollGearReward(store, chestTier, random, maxRelease);
                break;
            case SOUL_STONE:
                randomDrop = rollSoulStoneReward(store, chestTier, random, maxRelease);
                break;
            case HERO:
                randomDrop = rollHeroReward(store, chestTier, numberOfChests, random, maxRelease);
                break;
            case EXP_ITEM:
                randomDrop = rollExpItemReward(store, chestTier, random);
                break;
            case GOLD_ITEM:
                randomDrop = rollGoldItemReward(store, chestTier, random);
                break;
            default:
                randomDrop = new DropEntry();
                break;
        }

        return randomDrop;
    }

    /**
     * Rolls a rarity, then a GEAR or REEL item of that rarity released no later than maxRelease,
     * then a quantity. A null rarity or item, or a quantity of zero or less, throws
     * ClientErrorException with ERROR.
     */
    private static DropEntry rollGearReward(DataStore<?> store, ChestTier chestTier, GameRandom random, ActiveContentUpdateType maxRelease) throws ClientErrorException {

        // Choose rarity
        Rarity rarity = ChestStats.rollGear(chestTier, random);
        if (rarity == null) {
            throw new ClientErrorException(ErrorCode.ERROR);
        }

        // Choose item
        ItemType item = ItemStats.pickRandomItem(rarity, random, maxRelease, ItemCategory.GEAR, ItemCategory.REEL);
        if (item == null) {
            throw new ClientErrorException(ErrorCode.ERROR);
        }

        // Choose quantity
        int quantity = ChestStats.rollGearQuantity(chestTier, random);
        if (quantity <= 0) {
            throw new ClientErrorException(ErrorCode.ERROR);
        }

        DropEntry rewardResult = new DropEntry();
        rewardResult.item = item;
        rewardResult.quantity = quantity;

        return rewardResult;
    }
    
    private static DropEntry rollSoulStoneReward(DataStore<?> store, ChestTier chestTier, GameRandom random, ActiveContentUpdateType maxRelease) throws ClientErrorException {
        // Starts at 1 so that a soul chest roll for an unowned hero grants exactly one hero item.
        int quantity = 1;
        boolean requireUnowned = false;
        // Choose hero
        UnitType rollHero = pickHeroCandidate(store, chestTier, random, maxRelease, 1, chestTier == ChestTier.SILVER ? 1 : 3, requireUnowned, ChestCategory.SOUL_STONE);
        if(rollHero == null) {
            throw new ClientErrorException(ErrorCode.ERROR);
        }
        
        // Choose Item
        ItemType rollItem = UnitStats.getStoneType(rollHero);
        // Rolled even when a soul chest gives the hero itself, so the same number of random draws
        // is used in both cases.
        int rollQuantity = ChestStats.rollSoulStoneQuantity(chestTier, random);
        if (chestTier == ChestTier.SOUL) {
            if (store.getHero(rollHero) == null) {
                // user doesn't own the hero, give the hero itself
                rollItem = UnitStats.getHeroItem(rollHero);
            } else {
                quantity = rollQuantity;
            }
        } else {
            quantity = rollQuantity;
        }
        
        // Claim and return result
        DropEntry rewardResult = new DropEntry();
        rewardResult.item = rollItem;
        rewardResult.quantity = quantity;
        // A stone item is left as is, because convertDuplicateHero changes only HERO-category
        // items.
        convertDuplicateHero(store, rewardResult);
        return rewardResult;
    }
    
    private static DropEntry rollHeroReward(DataStore<?> store, ChestTier chestTier, int numberOfChests, GameRandom random, ActiveContentUpdateType maxRelease) throws ClientErrorException {
        // Passing requireUnowned as true only on a WW_1_0 profile's first 10x gold opening makes
        // that opening favour heroes the player lacks.
        ProfileFlag rollsType = getChestRollsType(chestTier, numberOfChests);
        boolean firstRollOfType = store.hasFlag(ProfileFlag.WW_1_0) && rollsType == ProfileFlag.GOLD_10_CHEST_ROLLS && store.getCounter(rollsType) < 1;
        // Choose hero
        UnitType rollHero = pickHeroCandidate(store, chestTier, random, maxRelease, 1, chestTier == ChestTier.SILVER ? 1 : 3, firstRollOfType, ChestCategory.HERO);
        return makeHeroReward(store, chestTier, numberOfChests, random, maxRelease, rollHero);
    }
    
    /**
     * For the soul tier, an owned hero becomes its stone item with a rolled quantity. For other
     * tiers, the hero item is kept and convertDuplicateHero turns an owned one into stones. A null
     * hero throws ClientErrorException with ERROR.
     */
    private static DropEntry makeHeroReward(DataStore<?> store, ChestTier chestTier, int numberOfChests, GameRandom random, ActiveContentUpdateType maxRelease, UnitType rollHero) throws ClientErrorException {
        if(rollHero == null) {
            throw new ClientErrorException(ErrorCode.ERROR);
        }
        ItemType rollItem = UnitStats.getHeroItem(rollHero);
        int rollQuantity = 1;
        // Soul chests give soul stones for heroes the user already owns
        if (chestTier == ChestTier.SOUL) {
            if (store.getHero(rollHero) != null) {
                // user owns the hero, convert to soul stones
                rollItem = UnitStats.getStoneType(rollHero);
                rollQuantity = ChestStats.rollSoulStoneQuantity(chestTier, random);
            }
        }
        DropEntry rewardResult = new DropEntry();
        rewardResult.item = rollItem;
        rewardResult.quantity = rollQuantity;
        convertDuplicateHero(store, rewardResult);
        return rewardResult;
    }
    
    /**
     * Picks a hero for a chest reward. With WW_1_0 the hero is rolled by the
     * chest weights and rerolled while it is not eligible, at most 100 times;
     * the last roll is returned even if it is still not eligible.
     */
    private static UnitType pickHeroCandidate(DataStore<?> store, ChestTier chestTier, GameRandom random, ActiveContentUpdateType maxRelease, int minLevel, int maxLevel, boolean requireUnowned, ChestCategory weightSource) {
        // Soul chests skip the level, ownership and release filters and draw only from the shared
        // pool, the featured drop plus soulDrops. A hero listed twice is twice as likely to be
        // picked.
        UnitType rollHero = null;
        List<UnitType> candidates = new ArrayList<>();
        if(chestTier == ChestTier.SOUL) {

            // Choose between any unit that has a drop in the current soul chest pool
            UnitType hero1 = ItemStats.getHeroType(chestDrops.soulFeaturedDrop.item);
            if (hero1 != UnitType.DEFAULT) {
                candidates.add(hero1);
            }
            for (DropEntry e : chestDrops.soulDrops) {
                UnitType hero = ItemStats.getHeroType(e.item);
                if (hero != UnitType.DEFAULT) {
                    candidates.add(hero);
                }
            }
            
        } else {
            
            for (UnitType type : UnitStats.getUnitTypes()) {
                if (isHeroEligible(store, type, maxRelease, minLevel, maxLevel, requireUnowned)) {
                    candidates.add(type);
                }
            }
            // In this branch the eligible list only guards against an empty pool; the hero itself
            // comes from weighted rolls, not from the list.
            if(store.hasFlag(ProfileFlag.WW_1_0)) {
                if (candidates.isEmpty()) {
                    return null;
                }
                rollHero = ChestStats.rollHero(chestTier, weightSource, random);
                int tries = 0;
                // rollHero may return null, which isHeroEligible rejects; after 100 rerolls the
                // loop stops, so the caller can receive null or an ineligible hero, and
                // makeHeroReward throws on null.
                while (!isHeroEligible(store, rollHero, maxRelease, minLevel, maxLevel, requireUnowned)) {
                    if (tries < 100) {
                        rollHero = ChestStats.rollHero(chestTier, weightSource, random);
                        tries++;
                    } else {
                        break;
                    }
                }
                return rollHero;
            }
        }

        // Choose random hero from candidates
        if (candidates.isEmpty()) {
            return null;
        }
        // Sorting by enum order makes the pick depend only on the random draw, not on the order in
        // which the candidates were collected.
        Collections.sort(candidates); // make sure everything is stable
        rollHero = (UnitType) random.pickRandom(candidates);
        return rollHero;
    }
    
    /**
     * Checks run in this order: null, the daily sign-in hero, the inclusive star range, ownership
     * when requireUnowned is set, a known content update, and a release ordinal no later than
     * maxRelease. For example, a 2-star hero passes the range 2 to 3, and a 4-star hero fails it.
     */
    private static boolean isHeroEligible(DataStore<?> store, UnitType type, ActiveContentUpdateType maxRelease, int minLevel, int maxLevel, boolean requireUnowned) {
        if (type == null) {
            return false;
        }
        // Skip special hero for daily signin
        if (type == DailySignIn.getSignInConfig()) {
            return false;
        }
        // Limit by level
        if (UnitStats.getStars(type) < minLevel || UnitStats.getStars(type) > maxLevel) {
            return false;
        }

        // Skip hero if need unowned and it's owned
        if (requireUnowned && store.getHero(type) != null) {
            return false;
        }

        // Validate hero can drop from chest at all
        if (UnitStats.getContentUpdate(type) == ActiveContentUpdateType.UNKNOWN) {
            return false;
        }

        // Validate hero has been released
        if (UnitStats.getContentUpdate(type).ordinal() > maxRelease.ordinal()) {
            return false;
        }
        return true;
    }
    
    /**
     * Only HERO-category items are changed and marked as heroDrop. An owned hero becomes its stone
     * item, with a quantity from EquipmentRules.getMaxLevelForStars for its stars; a new hero is
     * forced to quantity 1. Other items pass through unchanged.
     */
    private static void convertDuplicateHero(DataStore<?> store, DropEntry reward) {
        ItemType rollItem = reward.item;
        int rollQuantity = reward.quantity;
        // Convert to stones if we get a hero we already have
        if (ItemStats.getCategory(rollItem) == ItemCategory.HERO) {
            reward.heroDrop = true;
            UnitType hero = ItemStats.getHeroType(rollItem);
            if (store.getHero(hero) != null) {
                rollItem = ItemStats.getStoneForHero(rollItem);
                rollQuantity = EquipmentRules.getMaxLevelForStars(UnitStats.getStars(hero));
            } else {
                // Give 1 hero if it's a new hero.
                rollQuantity = 1;
            }
        }
        reward.item = rollItem;
        reward.quantity = rollQuantity;
    }
    
    /**
     * Rolls an item and a quantity from the tier's experience tables; a null item, or a quantity
     * of zero or less, throws ClientErrorException with ERROR.
     */
    private static DropEntry rollExpItemReward(DataStore<?> store, ChestTier chestTier, GameRandom random) throws ClientErrorException {

        // Roll and choose the item
        ItemType rollItem = ChestStats.rollExpItem(chestTier, random);
        if (rollItem == null) {
            throw new ClientErrorException(ErrorCode.ERROR);
        }

        // Roll and choose quantity
        int rollQuantity = ChestStats.rollExpQuantity(chestTier, random);
        if (rollQuantity <= 0) {
            throw new ClientErrorException(ErrorCode.ERROR);
        }
        // Return!
        DropEntry rewardResult = new DropEntry();
        rewardResult.item = rollItem;
        rewardResult.quantity = rollQuantity;
        return rewardResult;
    }

    /**
     * Same pattern as the experience roller, but using the tier's gold item and gold quantity
     * tables.
     */
    private static DropEntry rollGoldItemReward(DataStore<?> store, ChestTier chestTier, GameRandom random) throws ClientErrorException {

        // Roll and choose the item
        ItemType rollItem = ChestStats.rollGoldItem(chestTier, random);
        if (rollItem == null) {
            throw new ClientErrorException(ErrorCode.ERROR);
        }

        // Roll and choose quantity
        int rollQuantity = ChestStats.rollGoldQuantity(chestTier, random);
        if (rollQuantity <= 0) {
            throw new ClientErrorException(ErrorCode.ERROR);
        }

        // Return!
        DropEntry rewardResult = new DropEntry();
        rewardResult.item = rollItem;
        rewardResult.quantity = rollQuantity;
        return rewardResult;
    }
    
    /**
     * A fixed VIP threshold of 11, used by getFreeChestChance; openChest decides the soul lock
     * from the VIPStats perk level instead.
     */
    public static boolean isSoulChestUnlocked(DataStore<?> comp) {
        return comp.getVipLevel() >= 11;
    }

    
    public static long getLastRefreshTime() {
        return chestDrops.refreshTime;
    }

    /**
     * Builds the queue key, for example SOUL with 6 gives "SOUL:6".
     */
    public static String getChestKey(ChestTier tier, int quant) {
        return tier.name() + ":" + quant;
    }

    private static boolean isValidChestQuantity(ChestTier tier, int quant) {
        switch (tier) {
            case SILVER:
            case GOLD:
                return quant == 1 || quant == 10;
            case SOUL:
                return quant == 1 || quant == 6;
            default:
                return false;
        }
    }
    
    /**
     * Any quantity other than 1 maps to the 10x flag for silver and gold, while soul uses one flag
     * for both 1 and 6; other tiers get null, and openChest then skips updating the rolls count.
     */
    private static ProfileFlag getChestRollsType(ChestTier tier, int quant) {
        ProfileFlag rollsType = null;
        switch(tier) {
            case GOLD:
                rollsType = (quant == 1) ? ProfileFlag.GOLD_CHEST_ROLLS : ProfileFlag.GOLD_10_CHEST_ROLLS;
                break;
            case SILVER:
                rollsType = (quant == 1) ? ProfileFlag.SILVER_CHEST_ROLLS : ProfileFlag.SILVER_10_CHEST_ROLLS;
                break;
            case SOUL:
                rollsType = ProfileFlag.SOUL_CHEST_ROLLS;
                break;
            default:
                break;
        }
        return rollsType;
    }
    
}
