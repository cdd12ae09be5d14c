/*
 * Static rules for hero gear and progression over a DataStore. They sort each gear slot into an
 * EquipStatus, check whether items can be crafted or obtained, and carry out equipping, evolving
 * (ascension), rarity promotion, skill upgrades, hero unlocks and experience grants. The action
 * methods check every precondition first and throw ClientErrorException with a specific ErrorCode;
 * only then do they spend currency, remove items and change the hero. Crafting checks recurse
 * through the recipe tree and share reservation maps, so one stock of a part is not counted for
 * two recipes. hasAnyUpgrade and canUpgradeHero combine the per-hero checks into a single flag.
 */
package com.prirevik.dragonslayer.game.campaign;

import com.prirevik.dragonslayer.ClientErrorException;
import com.prirevik.dragonslayer.events.error.ErrorCode;
import com.prirevik.dragonslayer.game.crafting.CraftingUtil;
import com.prirevik.dragonslayer.game.data.campaign.CampaignLevel;
import com.prirevik.dragonslayer.game.data.campaign.CampaignStats;
import com.prirevik.dragonslayer.game.data.item.CraftingStats;
import com.prirevik.dragonslayer.game.data.item.ItemSources;
import com.prirevik.dragonslayer.game.data.item.ItemStat;
import com.prirevik.dragonslayer.game.data.item.ItemStats;
import com.prirevik.dragonslayer.game.data.item.enchanting.EnchantingStats;
import com.prirevik.dragonslayer.game.data.misc.TeamLevelStats;
import com.prirevik.dragonslayer.game.data.misc.UnlockStats;
import com.prirevik.dragonslayer.game.data.misc.Unlockable;
import com.prirevik.dragonslayer.game.data.unit.UnitStats;
import com.prirevik.dragonslayer.game.data.unit.skill.SkillStats;
import com.prirevik.dragonslayer.game.entity.DataStore;
import com.prirevik.dragonslayer.game.entity.EquippedItem;
import com.prirevik.dragonslayer.game.entity.Inventory;
import com.prirevik.dragonslayer.arena.ActiveContentUpdateType;
import com.prirevik.dragonslayer.arena.CurrencyType;
import com.prirevik.dragonslayer.arena.ItemSlot;
import com.prirevik.dragonslayer.arena.ItemType;
import com.prirevik.dragonslayer.arena.Rarity;
import com.prirevik.dragonslayer.arena.SkillType;
import com.prirevik.dragonslayer.arena.UnitType;
import com.prirevik.dragonslayer.ui.dialog2.HowToGetSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds only static methods; being abstract, the class cannot be instantiated itself.
 */
public abstract class EquipmentRules {
    /**
     * Checks are tried in a fixed order. A filled slot gives EQUIPPED. Next, an item whose content
     * update is UNKNOWN or later than maxReleasedContent gives UNRELEASED. Otherwise the hero's
     * level picks between the READY/CRAFT statuses and the TOO_LOW_LEVEL statuses, and an item
     * that cannot be equipped or crafted falls back to DONT_HAVE or CANT_HAVE.
     */
    public static EquipStatus getEquipStatus(DataStore<?> store, Inventory<?> hero, ItemSlot slot, ActiveContentUpdateType maxReleasedContent) {
        EquipStatus status;
        boolean canStillHaveItem;
        boolean meetsLevelRequirement;
        boolean canCraft;
        boolean hasItem;
        boolean hasRecipe;
        if (hero.getSlot(slot) != null) {
            status = EquipStatus.EQUIPPED;
        } else {
            // The gear needed for a slot depends on both the hero kind and its current rarity
            // state, so promotion changes what every slot asks for.
            ItemType requiredItem = UnitStats.getHeroGearStat(hero.getKind(), hero.getState(), slot);
            ActiveContentUpdateType itemUnlock = ItemStats.getContentUpdate(requiredItem);
            // Release gating compares enum ordinals, so ActiveContentUpdateType constants must be
            // declared in release order. For example, an item from the second update stays
            // UNRELEASED while only the first is live.
            if (itemUnlock != ActiveContentUpdateType.UNKNOWN && itemUnlock.ordinal() <= maxReleasedContent.ordinal()) {
                hasItem = store.getItemCount(requiredItem) > 0;
                hasRecipe = CraftingStats.getPartCount(requiredItem) > 0;
                // Fresh empty maps start the reservation bookkeeping from nothing for this
                // single-item query.
                canCraft = EquipmentRules.canCraftItems(store, requiredItem, new HashMap<>(), new HashMap<>(), 1);
                meetsLevelRequirement = hero.getLevel() >= ItemStats.getValue(requiredItem, ItemStat.REQUIRED_LEVEL);
                canStillHaveItem = EquipmentRules.canObtainItem(store, requiredItem);
                // Example: a hero at level 10 holding one copy of an item that requires level 12
                // gets TOO_LOW_LEVEL_EQUIP, not READY_TO_EQUIP.
                if (meetsLevelRequirement) {
                    if (hasItem) {
                        status = EquipStatus.READY_TO_EQUIP;
                    } else if (hasRecipe) {
                        // When the recipe cannot be crafted now, canObtainItem decides between
                        // DONT_HAVE (still reachable through parts or sources) and CANT_HAVE.
                        status = canCraft ? EquipStatus.CRAFT_TO_EQUIP : (canStillHaveItem ? EquipStatus.DONT_HAVE : EquipStatus.CANT_HAVE);
                    } else {
                        // Items without a recipe are judged by campaign drops instead of item
                        // sources. The method returns DONT_HAVE as soon as any level that drops
                        // the item is unlocked.
                        for (CampaignLevel level : CampaignStats.getCampaignLevels(requiredItem)) {
                            if (CampaignManager.isUnlocked(store, level.getDifficulty(), level.getChapter(), level.getLevel())) {
                                return EquipStatus.DONT_HAVE;
                            }
                        }
                        status = EquipStatus.CANT_HAVE;
                    }
                } else if (hasItem) {
                    status = EquipStatus.TOO_LOW_LEVEL_EQUIP;
                } else if (hasRecipe) {
                    // Same split as the leveled branch, except that a craftable item reports
                    // TOO_LOW_LEVEL_CRAFT.
                    status = canCraft ? EquipStatus.TOO_LOW_LEVEL_CRAFT : (canStillHaveItem ? EquipStatus.DONT_HAVE : EquipStatus.CANT_HAVE);
                } else {
                    for (CampaignLevel level : CampaignStats.getCampaignLevels(requiredItem)) {
                        if (CampaignManager.isUnlocked(store, level.getDifficulty(), level.getChapter(), level.getLevel())) {
                            return EquipStatus.DONT_HAVE;
                        }
                    }
                    status = EquipStatus.CANT_HAVE;
                }
            } else {
                status = EquipStatus.UNRELEASED;
            }
        }
        return status;
    }

    /**
     * Returns true if the item is held. Otherwise, an item without a recipe needs an enabled
     * source, and a recipe item needs each part held or obtainable by recursing. Only presence
     * (count above zero) is checked, not recipe quantities.
     */
    private static boolean canObtainItem(DataStore<?> store, ItemType targetItem) {
        boolean obtainable = store.getItemCount(targetItem) > 0;
        if (!obtainable) {
            if (CraftingStats.getPartCount(targetItem) <= 0) {
                boolean allSourcesDisabled = true;
                // Only when at least one source is enabled does this result end as true; with
                // every source disabled, or no sources at all, it is false.
                for (HowToGetSource source : ItemSources.getItemSources(targetItem, store)) {
                    if (!source.isDisabled()) {
                        allSourcesDisabled = false;
                    }
                }
                obtainable = !allSourcesDisabled;
            } else {
                boolean allPartsObtainable = true;
                int i = 0;
                while (true) {
                    // The part count is read again on each pass; the loop stops at the recipe's
                    // last part.
                    if (i >= CraftingStats.getPartCount(targetItem)) {
                        break;
                    }
                    ItemType partType = CraftingStats.getPartType(targetItem, i);
                    if (!(store.getItemCount(partType) > 0)
                            && !EquipmentRules.canObtainItem(store, partType)) {
                        allPartsObtainable = false;
                        // The first unreachable part settles the answer, so the remaining parts
                        // are not examined.
                        break;
                    }
                    ++i;
                }
                obtainable = allPartsObtainable;
            }
        }
        return obtainable;
    }

    // Reserves currency and parts in the given maps so that parts shared by several recipes are not counted twice.
    private static boolean canCraftItems(DataStore<?> store, ItemType targetItem, Map<CurrencyType, Integer> currencyMapInOut, Map<ItemType, Integer> partMapInOut, int requiredCount) {
        boolean result = false;
        // Amount of this item already claimed by sibling or earlier parts in the same top-level
        // query.
        int alreadyReservedInOtherCrafts = partMapInOut.containsKey(targetItem) ? partMapInOut.get(targetItem) : 0;
        if (store.getItemCount(targetItem) >= alreadyReservedInOtherCrafts + requiredCount) {
            result = true;
        } else if (CraftingStats.getPartCount(targetItem) > 0) {
            int costPerCraft = CraftingStats.getCraftingGold(targetItem);
            CurrencyType currency = CraftingStats.getCraftingCurrency(targetItem);
            int requiredCurrencyCount = costPerCraft * requiredCount;
            if (currencyMapInOut.containsKey(currency)) {
                // Adding the earlier reservations of the same currency compares the whole tree's
                // spend against one balance. Example: 100 gold reserved plus a 150-gold craft
                // needs 250, so a 200 balance fails.
                requiredCurrencyCount += currencyMapInOut.get(currency);
            }
            if (store.getUnitCount(currency) >= requiredCurrencyCount) {
                // The reservation stays even if a part fails below. A failure makes every caller
                // up the chain return false, so leftovers from a failed branch never feed into a
                // true result.
                currencyMapInOut.put(currency, requiredCurrencyCount);
                boolean allPartsAvailable = true;
                int i = 0;
                while (true) {
                    if (i >= CraftingStats.getPartCount(targetItem)) {
                        break;
                    }
                    ItemType partType = CraftingStats.getPartType(targetItem, i);
                    int requiredPartCount = CraftingStats.getPartQuantity(targetItem, i) * requiredCount;
                    // The recursion runs before this part is recorded, so its own check at the top
                    // sees only reservations made by other branches.
                    if (!EquipmentRules.canCraftItems(store, partType, currencyMapInOut, partMapInOut, requiredPartCount)) {
                        allPartsAvailable = false;
                        break;
                    }
                    // Recording the quantity after success makes later parts that share it see it
                    // as taken. Example: two parts each need one X and the store holds one. The
                    // first passes (0+1 ≤ 1) and records 1; the second needs 1+1 = 2 > 1, so it
                    // must be crafted.
                    if (partMapInOut.containsKey(partType)) {
                        int totalRequiredOfPart = partMapInOut.get(partType);
                        totalRequiredOfPart += requiredPartCount;
                        partMapInOut.put(partType, totalRequiredOfPart);
                    } else {
                        partMapInOut.put(partType, requiredPartCount);
                    }
                    ++i;
                }
                result = allPartsAvailable;
            }
        }
        return result;
    }

    /**
     * Returns true on the first profile with at least one equippable empty slot.
     */
    public static boolean anyHeroCanEquip(DataStore<?> store) {
        for (Inventory<?> hero : store.getProfiles()) {
            if (!EquipmentRules.canHeroEquipAny(store, hero)) continue;
            return true;
        }
        return false;
    }

    /**
     * A lighter check than getEquipStatus: it ignores content release and only looks one recipe
     * level deep, through CraftingUtil.findMissingPart. It compares the GOLD balance against the
     * craft cost rather than the currency from getCraftingCurrency.
     */
    private static boolean canHeroEquipAny(DataStore<?> store, Inventory<?> hero) {
        for (ItemSlot slot : ItemSlot.getValues()) {
            if (hero.getSlot(slot) != null) continue;
            ItemType requiredItem = UnitStats.getHeroGearStat(hero.getKind(), hero.getState(), slot);
            // Slots whose item the hero is too low-level for are skipped, not treated as
            // equippable.
            if (ItemStats.getValue(requiredItem, ItemStat.REQUIRED_LEVEL) > hero.getLevel()) continue;
            if (store.getItemCount(requiredItem) >= 1) {
                return true;
            }
            // Skip the slot unless the item has a recipe, findMissingPart finds nothing missing,
            // and gold covers the crafting cost.
            if (!(CraftingStats.getPartCount(requiredItem) > 0) || CraftingUtil.findMissingPart(store, requiredItem) != null || store.getUnitCount(CurrencyType.GOLD) < CraftingStats.getCraftingGold(requiredItem)) continue;
            return true;
        }
        return false;
    }

    /**
     * The order of checks decides which error the client sees. For example, a full slot reports
     * ITEM_SLOT_FULL even if the item is also missing. On success, one copy leaves the store and
     * the item goes into the slot.
     */
    public static <H extends Inventory<?>> H equipItem(UnitType heroType, ItemType itemType, ItemSlot slot, DataStore<H> store) throws ClientErrorException {
        H hero = store.getHero(heroType);
        if (hero == null) {
            throw new ClientErrorException(ErrorCode.ERROR);
        }
        if (hero.getSlot(slot) != null) {
            throw new ClientErrorException(ErrorCode.ITEM_SLOT_FULL);
        }
        if (store.getItemCount(itemType) < 1) {
            throw new ClientErrorException(ErrorCode.DONT_HAVE_ITEM);
        }
        // Only the exact item the gear table assigns to this slot, for the hero's current rarity,
        // is accepted; anything else gives WRONG_ITEM.
        if (UnitStats.getHeroGearStat(heroType, hero.getState(), slot) != itemType) {
            throw new ClientErrorException(ErrorCode.WRONG_ITEM);
        }
        int requiredLevel = (int)ItemStats.getValue(itemType, ItemStat.REQUIRED_LEVEL);
        if (hero.getLevel() < requiredLevel) {
            throw new ClientErrorException(ErrorCode.HERO_LEVEL_TOO_LOW);
        }
        hero.setSlot(slot, itemType);
        store.removeItem(itemType, 1, "equip to hero");
        return hero;
    }

    /**
     * Runs the same checks as evolveHero, in the same order, but returns false instead of
     * throwing.
     */
    public static boolean canEvolveHero(UnitType heroType, DataStore<?> store) {
        Inventory hero = store.getHero(heroType);
        if (hero == null) {
            return false;
        }
        // A count of -1 marks an ascension with no further step, so the hero cannot evolve.
        int requiredItemCount = UnitStats.getNextStoneCount(hero.getAscension());
        if (requiredItemCount == -1) {
            return false;
        }
        ItemType requiredItem = UnitStats.getStoneType(heroType);
        if (store.getItemCount(requiredItem) < requiredItemCount) {
            return false;
        }
        // The gold cost is looked up by the current ascension, not the one being reached.
        return store.getUnitCount(CurrencyType.GOLD) >= UnitStats.getEvolveCost(hero.getAscension());
    }

    public static <H extends Inventory<?>> H evolveHero(UnitType heroType, DataStore<H> store) throws ClientErrorException {
        H hero = store.getHero(heroType);
        if (hero == null) {
            throw new ClientErrorException(ErrorCode.ERROR);
        }
        int requiredItemCount = UnitStats.getNextStoneCount(hero.getAscension());
        if (requiredItemCount == -1) {
            throw new ClientErrorException(ErrorCode.AT_MAX_STARS);
        }
        ItemType requiredItem = UnitStats.getStoneType(heroType);
        if (store.getItemCount(requiredItem) < requiredItemCount) {
            throw new ClientErrorException(ErrorCode.NOT_ENOUGH_STONES);
        }
        int goldCost = UnitStats.getEvolveCost(hero.getAscension());
        // Gold is spent before the stones are removed. The log gets the hero name and the
        // ascension being reached; from ascension 2 it logs "3".
        CurrencyUtil.spendCurrency(store, CurrencyType.GOLD, goldCost, "evolve hero", heroType.name(), Integer.toString(hero.getAscension() + 1));
        store.removeItem(requiredItem, requiredItemCount, "evolve hero");
        hero.setAscension(hero.getAscension() + 1);
        return hero;
    }

    /**
     * Returns true only when every slot is filled and a promotion is still allowed. A PURPLE_3
     * hero is never counted, and neither is any hero from PURPLE_1 upward while maxReleasedContent
     * is R1_0. The gates match promoteRarity.
     */
    public static boolean isFullyEquipped(UnitType heroType, DataStore<?> store, ActiveContentUpdateType maxReleasedContent) {
        Inventory hero = store.getHero(heroType);
        if (hero == null) {
            return false;
        }
        if (hero.getState() == Rarity.PURPLE_3) {
            return false;
        }
        // This relies on Rarity ordinals rising with rarity, so every state from PURPLE_1 onward
        // is capped under R1_0.
        if (hero.getState().ordinal() >= Rarity.PURPLE_1.ordinal() && maxReleasedContent == ActiveContentUpdateType.R1_0) {
            return false;
        }
        for (ItemSlot slot : ItemSlot.getValues()) {
            if (hero.getSlot(slot) != null) continue;
            return false;
        }
        return true;
    }

    /**
     * Takes off all gear and moves the hero one rarity step up. It grants the new rarity's skill
     * at level 1 and turns the enchanting refund of the removed gear into rewards. The result
     * carries the hero, those rewards and the removed items.
     */
    public static <H extends Inventory<?>> PromotionResult<H> promoteRarity(UnitType heroType, DataStore<H> store, ActiveContentUpdateType maxReleasedContent) throws ClientErrorException {
        H hero = store.getHero(heroType);
        if (hero == null) {
            throw new ClientErrorException(ErrorCode.ERROR);
        }
        if (hero.getState() == Rarity.PURPLE_3) {
            throw new ClientErrorException(ErrorCode.AT_MAX_RARITY);
        }
        if (hero.getState().ordinal() >= Rarity.PURPLE_1.ordinal() && maxReleasedContent == ActiveContentUpdateType.R1_0) {
            throw new ClientErrorException(ErrorCode.AT_MAX_RARITY);
        }
        // Every slot is collected before any is cleared, so a missing piece throws MISSING_GEAR
        // with the hero left unchanged.
        List<EquippedItem> equippedItems = new ArrayList<>(ItemSlot.getValues().length);
        for (ItemSlot slot : ItemSlot.getValues()) {
            EquippedItem heroItem = hero.getSlot(slot);
            if (heroItem == null) {
                throw new ClientErrorException(ErrorCode.MISSING_GEAR);
            }
            equippedItems.add(heroItem);
        }
        for (ItemSlot slot : ItemSlot.getValues()) {
            hero.setSlot(slot, null);
        }
        // Advances to the next constant in Rarity's cached order; the PURPLE_3 check above blocks
        // a step past that state.
        hero.setState(Rarity.getCachedValues()[hero.getState().ordinal() + 1]);
        // Only the first skill matching both this hero and the new rarity is granted.
        for (SkillType skill : SkillType.getCachedValues()) {
            if (SkillStats.getUnitType(skill) != heroType || SkillStats.getRarity(skill) != hero.getState()) continue;
            hero.setCount(skill, 1);
            break;
        }
        int powerRefund = 0;
        for (EquippedItem nestedItem : equippedItems) {
            // Each item's refund depends on its rarity and its enchant level; the refunds are
            // summed into one total.
            powerRefund += EnchantingStats.getRefund(ItemStats.getRarity(nestedItem.getItemType()), nestedItem.getLevel());
        }
        PromotionResult<H> result = new PromotionResult<>();
        result.hero = hero;
        result.requirements = EnchantingLogic.buildPromotionRewards(store, powerRefund);
        result.equippedItems = equippedItems;
        return result;
    }

    /**
     * Checks run in order: feature unlocked by team level, hero owned, skill known, skill below
     * the hero's level, at least one power point. Then gold for the current skill level is spent,
     * one power point is taken, the skill rises by one and the "skill_upgrade" counter is
     * incremented.
     */
    public static <H extends Inventory<?>> H upgradeSkill(UnitType heroType, SkillType skillType, DataStore<H> store) throws ClientErrorException {
        if (!UnlockStats.isUnlocked(Unlockable.POWER_UPGRADE, store)) {
            throw new ClientErrorException(ErrorCode.TEAM_LEVEL_LOCK, UnlockStats.getTeamLevelReq(Unlockable.POWER_UPGRADE));
        }
        H hero = store.getHero(heroType);
        if (hero == null) {
            throw new ClientErrorException(ErrorCode.HERO_REQUIRED);
        }
        int skillLevel = hero.getCount(skillType);
        if (skillLevel == 0) {
            throw new ClientErrorException(ErrorCode.DONT_HAVE_SKILL);
        }
        // The rarity-adjusted skill level must stay strictly below the hero level. Example: a hero
        // at level 20 with an adjusted skill level of 20 throws SKILL_AT_HERO_LEVEL.
        if (SkillStats.addRarityBonus(skillType, skillLevel) >= hero.getLevel()) {
            throw new ClientErrorException(ErrorCode.SKILL_AT_HERO_LEVEL);
        }
        if (store.getUnitCount(CurrencyType.POWER_POINTS) < 1) {
            throw new ClientErrorException(ErrorCode.NOT_ENOUGH_POWER_POINTS);
        }
        int goldCost = SkillStats.getUpgradeCost(skillType, skillLevel);
        CurrencyUtil.spendCurrency(store, CurrencyType.GOLD, goldCost, "upgrade skill", skillType.name(), Integer.toString(skillLevel + 1));
        // Power points are set directly to the balance minus one rather than through
        // CurrencyUtil.spendCurrency; the check above guarantees the balance is at least one.
        store.setCurrency(CurrencyType.POWER_POINTS, store.getUnitCount(CurrencyType.POWER_POINTS) - 1, new String[0]);
        hero.setCount(skillType, skillLevel + 1);
        store.incrementCounter("skill_upgrade");
        return hero;
    }

    /**
     * Returns true only for a hero not yet owned whose content is released and who has a stone
     * type and enough stones for its unlock requirement.
     */
    public static boolean canUnlockHero(UnitType heroType, DataStore<?> store, ActiveContentUpdateType maxReleasedContent) {
        Inventory hero = store.getHero(heroType);
        if (hero != null) {
            return false;
        }
        ActiveContentUpdateType cr = UnitStats.getContentUpdate(heroType);
        if (cr == ActiveContentUpdateType.UNKNOWN || cr.ordinal() > maxReleasedContent.ordinal()) {
            return false;
        }
        ItemType stone = UnitStats.getStoneType(heroType);
        // ItemType.DEFAULT as the stone type means the hero has no stone, so it can never be
        // unlocked.
        return stone != ItemType.DEFAULT && store.getItemCount(stone) >= UnitStats.getUnlockStones(heroType);
    }

    public static <H extends Inventory<?>> H unlockHero(UnitType heroType, DataStore<H> store) throws ClientErrorException {
        if (store.getHero(heroType) != null) {
            throw new ClientErrorException(ErrorCode.ALREADY_HAVE_HERO);
        }
        int requiredItemCount = UnitStats.getUnlockStones(heroType);
        ItemType requiredItem = UnitStats.getStoneType(heroType);
        // Too few stones and a DEFAULT stone type both report NOT_ENOUGH_STONES.
        if (store.getItemCount(requiredItem) < requiredItemCount || requiredItem == ItemType.DEFAULT) {
            throw new ClientErrorException(ErrorCode.NOT_ENOUGH_STONES);
        }
        int goldCost = UnitStats.getUnlockCost(UnitStats.getStars(heroType));
        // The unlock price is chosen by the hero's star count.
        CurrencyUtil.spendCurrency(store, CurrencyType.GOLD, goldCost, "unlock hero", heroType.name());
        store.removeItem(requiredItem, requiredItemCount, "unlock hero");
        // The new hero starts at Rarity.WHITE with its base star count. It is added to the store's
        // hero entries only after gold and stones are taken.
        H hero = store.createHero(heroType, Rarity.WHITE, UnitStats.getStars(heroType), 1, "unlock hero");
        store.addHeroEntry(hero);
        return hero;
    }

    /**
     * Sets to 1 every skill of this hero whose rarity is at or below the hero's current rarity.
     * Skills with Rarity.DEFAULT are skipped.
     */
    public static void unlockSkillsForRarity(Inventory<?> hero) {
        UnitType heroType = hero.getKind();
        Rarity rarity = hero.getState();
        for (SkillType skill : SkillType.getCachedValues()) {
            if (SkillStats.getRarity(skill) == Rarity.DEFAULT || SkillStats.getUnitType(skill) != heroType || SkillStats.getRarity(skill).ordinal() > rarity.ordinal()) continue;
            hero.setCount(skill, 1);
        }
    }

    /**
     * Grants the item's EXP_GIVEN value and consumes one copy; fails with an error if the item is
     * missing or the hero is capped.
     */
    public static void addItemExp(UnitType heroType, ItemType itemType, DataStore<?> store) throws ClientErrorException {
        int expGiven = (int)ItemStats.getValue(itemType, ItemStat.EXP_GIVEN);
        EquipmentRules.applyHeroExp(heroType, itemType, expGiven, store);
    }

    /**
     * Passes a null item, so there is no item check or removal, and a capped hero is silently left
     * unchanged instead of throwing.
     */
    public static void addHeroExp(UnitType heroType, int expGiven, DataStore<?> store) throws ClientErrorException {
        EquipmentRules.applyHeroExp(heroType, null, expGiven, store);
    }

    private static void applyHeroExp(UnitType heroType, ItemType itemType, int expGiven, DataStore<?> store) throws ClientErrorException {
        Inventory hero = store.getHero(heroType);
        if (hero == null) {
            throw new ClientErrorException(ErrorCode.ERROR);
        }
        if (itemType != null && store.getItemCount(itemType) < 1) {
            throw new ClientErrorException(ErrorCode.DONT_HAVE_ITEM);
        }
        int oldLevel = hero.getLevel();
        int toNextLevel = UnitStats.getExpToLevel(oldLevel);
        int maxHeroLevel = UnitStats.getMaxHeroLevel();
        // The hero counts as capped if it is above the global maximum, or at it with a full
        // experience bar.
        if (oldLevel > maxHeroLevel || oldLevel == maxHeroLevel && hero.getXp() >= toNextLevel) {
            if (itemType != null) {
                throw new ClientErrorException(ErrorCode.MAX_LEVEL_HERO);
            }
            return;
        }
        int teamLevel = store.getTeamLevel();
        int maxLevelForTeam = TeamLevelStats.getMaxHeroLevel(teamLevel);
        // The same cap test repeats against the maximum hero level allowed by the current team
        // level.
        if (oldLevel > maxLevelForTeam || oldLevel == maxLevelForTeam && hero.getXp() >= toNextLevel) {
            if (itemType != null) {
                throw new ClientErrorException(ErrorCode.MAX_HERO_FOR_TEAM_LEVEL);
            }
            return;
        }
        int xpAfterLevelUp = hero.getXp() + expGiven;
        int level = oldLevel;
        // Example: level 5, xp 30, bar 100, gain 250 gives 280. Subtracting 100 leaves 180 at
        // level 6 (bar 120), then 60 at level 7, where the loop stops. If level 7 passed the cap,
        // the level steps back to 6 with xp set to a full level-6 bar and any extra is dropped.
        for (; xpAfterLevelUp >= toNextLevel; toNextLevel = UnitStats.getExpToLevel(level)) {
            xpAfterLevelUp -= toNextLevel;
            if (++level <= UnitStats.getMaxHeroLevel() && level <= maxLevelForTeam) continue;
            // A full bar at the cap level is exactly the state the cap tests above treat as maxed.
            xpAfterLevelUp = UnitStats.getExpToLevel(--level);
            break;
        }
        hero.setLevel(level);
        hero.setXp(xpAfterLevelUp);
        if (itemType != null) {
            // The item is removed only after the level and xp are written.
            store.removeItem(itemType, 1, "used on hero");
        }
    }

    /**
     * Any star count other than 1, 2 or 3 returns 0.
     */
    public static int getMaxLevelForStars(int stars) {
        switch (stars) {
            case 1: {
                return 7;
            }
            case 2: {
                return 18;
            }
            case 3: {
                return 30;
            }
        }
        return 0;
    }

    /**
     * For each hero type: an unowned hero counts if it can be unlocked; an owned one counts if it
     * is ready to promote or can evolve. If none do, the answer falls back to whether any profile
     * can equip a slot.
     */
    public static boolean hasAnyUpgrade(DataStore<?> store, ActiveContentUpdateType maxReleasedContent) {
        for (UnitType type : UnitType.getCachedValues()) {
            if (!UnitStats.isHero(type)) continue;
            // The conditional operator binds looser than ||, so the owned-hero branch is
            // isFullyEquipped || canEvolveHero.
            if (store.getHero(type) == null ? EquipmentRules.canUnlockHero(type, store, maxReleasedContent) : EquipmentRules.isFullyEquipped(type, store, maxReleasedContent) || EquipmentRules.canEvolveHero(type, store)) {
                return true;
            }
        }
        return EquipmentRules.anyHeroCanEquip(store);
    }

    /**
     * Starts from true. An unowned hero turns it false unless it can be unlocked. An owned hero
     * that is neither ready to promote nor able to evolve then depends on canHeroEquipAny.
     */
    public static boolean canUpgradeHero(DataStore<?> store, UnitType heroType, ActiveContentUpdateType maxReleasedContent) {
        boolean out = true;
        if (store.getHero(heroType) == null) {
            if (!EquipmentRules.canUnlockHero(heroType, store, maxReleasedContent)) {
                out = false;
            }
        } else if (!isFullyEquipped(heroType, store, maxReleasedContent) && !canEvolveHero(heroType, store)) {
            out = EquipmentRules.canHeroEquipAny(store, store.getHero(heroType));
        }
        return out;
    }
}
