/*
 * Static helpers that move currencies and items in and out of a DataStore. Spending checks the
 * balance and throws ClientErrorException carrying the shortfall; granting adds without a cap
 * check, except that team XP and VIP tickets go through level-up logic. Timed currencies
 * regenerate one unit per interval up to a cap that depends on store state, driven by a
 * per-currency timestamp that generateCurrency advances and onCapacityChanged resets. The stamina,
 * power point and gold purchases check VIP limits, spend diamonds through spendCurrency, and only
 * then grant and bump their counters.
 */
package com.prirevik.dragonslayer.game.campaign;

import com.prirevik.common.util.EnumLookup;
import com.prirevik.dragonslayer.ClientErrorException;
import com.prirevik.dragonslayer.Platform;
import com.prirevik.dragonslayer.arena.AudioTrack;
import com.prirevik.dragonslayer.arena.CurrencyType;
import com.prirevik.dragonslayer.arena.ItemType;
import com.prirevik.dragonslayer.arena.Rarity;
import com.prirevik.dragonslayer.arena.UnitType;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.enummap.GameTime;
import com.prirevik.dragonslayer.events.error.ErrorCode;
import com.prirevik.dragonslayer.game.data.item.ItemCategory;
import com.prirevik.dragonslayer.game.data.item.ItemStat;
import com.prirevik.dragonslayer.game.data.item.ItemStats;
import com.prirevik.dragonslayer.game.data.misc.BonusType;
import com.prirevik.dragonslayer.game.data.misc.MidasStats;
import com.prirevik.dragonslayer.game.data.misc.StaminaStats;
import com.prirevik.dragonslayer.game.data.misc.TeamLevelStats;
import com.prirevik.dragonslayer.game.data.misc.UnlockStats;
import com.prirevik.dragonslayer.game.data.misc.Unlockable;
import com.prirevik.dragonslayer.game.data.misc.VIPStats;
import com.prirevik.dragonslayer.game.data.unit.UnitStats;
import com.prirevik.dragonslayer.game.data.unit.skill.SkillStats;
import com.prirevik.dragonslayer.game.entity.DataStore;
import com.prirevik.dragonslayer.game.entity.Inventory;
import com.prirevik.dragonslayer.game.entity.ProfileFlag;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Utility methods for currencies and items, as well as for related tasks like buying gold or stamina
 *
 */
public abstract class CurrencyUtil {

    /** The current interval between stamina point gains */
    private static final long staminaInterval = TimeUnit.MILLISECONDS.convert(6, TimeUnit.MINUTES);

    /** The current interval between power point gains */
    private static final long powerPointsInterval = TimeUnit.MILLISECONDS.convert(5, TimeUnit.MINUTES);

    /**
     * Unit kinds that getPurpleUnits never reports, even when their inventory state is one of the
     * purple tiers.
     */
    public static final Set<UnitType> excludedUnits = EnumLookup.setOf(UnitType.class, UnitType.DRAGON_LADY, UnitType.UNSTABLE_UNDERSTUDY,
            UnitType.CENTAUR_OF_ATTENTION, UnitType.ELECTROYETI, UnitType.FAITH_HEALER, UnitType.NPC_CRYSTAL_GOLEM,
            UnitType.NPC_FIRE_IMP, UnitType.NPC_ICE_GOLEM, UnitType.NPC_BUFF_SPRITE, UnitType.NPC_HEALER_SPRITE,
            UnitType.NPC_GOBLIN, UnitType.NPC_STONE_IMP, UnitType.NPC_MYSTIC_WILDLING, UnitType.NPC_WILDLING_ARCHER,
            UnitType.NPC_WILDLING_SNIPER);

    private static final Log log = LogFactory.getLog(CurrencyUtil.class);

    /**
     * Spends the given amount of the given currency
     */
    public static void spendCurrency(DataStore<?> store, CurrencyType currency, int amount, String... tags) throws ClientErrorException {
        // Negative costs are rejected before any balance is read, and the thrown error carries -1
        // instead of a shortfall; zero passes and just rewrites the current balance.
        if (amount < 0) {
            log.error("costs should be positive", new ClientErrorException(ErrorCode.ERROR));
            throw new ClientErrorException(ErrorCode.ERROR, -1);
        }

        // Chooses the error reported on a shortfall; currencies without a case keep the generic
        // ERROR code, and for gold the code also tells whether alchemy, which buyGold requires, is
        // unlocked.
        ErrorCode err = ErrorCode.ERROR;

        switch (currency) {
            case DIAMONDS:
                err = ErrorCode.NOT_ENOUGH_DIAMONDS;
                break;
            case GOLD:
                err = UnlockStats.isUnlocked(Unlockable.ALCHEMY, store) ? ErrorCode.NOT_ENOUGH_GOLD
                        : ErrorCode.NOT_ENOUGH_GOLD_NO_ALCHEMY;
                break;
            case STAMINA:
                err = ErrorCode.NOT_ENOUGH_STAMINA;
                break;
            case POWER_POINTS:
                err = ErrorCode.NOT_ENOUGH_POWER_POINTS;
                break;
            case SILVER_CHEST:
                err = ErrorCode.NOT_ENOUGH_CHESTS;
                break;
            case GOLD_CHEST:
            case SOUL_CHEST:
                err = ErrorCode.NOT_ENOUGH_CHESTS;
                break;
            case FIGHT_TOKENS:
                err = ErrorCode.NOT_ENOUGH_FIGHT_TOKENS;
                break;
            case EXPEDITION_TOKENS:
                err = ErrorCode.NOT_ENOUGH_EXPEDITION_TOKENS;
                break;
            case GUILD_TOKENS:
                err = ErrorCode.NOT_ENOUGH_GUILD_TOKENS;
                break;
        }

        // The exception carries the shortfall: spending 50 with a balance of 30 throws with 20 and
        // leaves the store untouched.
        int count = store.getUnitCount(currency);
        if (amount > count) {
            throw new ClientErrorException(err, amount - count);
        }
        // Spending a silver chest lowers chest_silver_chance, which getCurrencyCap reads to decide
        // whether the silver chest cap is 1 or 0.
        if (currency == CurrencyType.SILVER_CHEST) {
            store.decrementStatDefault("chest_silver_chance");
        }
        store.setCurrency(currency, count - amount, tags);
    }

    /**
     * Grants the given amount of the given currency and returns that amount. Team XP and VIP tickets go through their own
     * level handling.
     */
    public static int grantCurrency(DataStore<?> store, CurrencyType currency, int amount, boolean effectiveGrant,
            String... tags) {
        // No cap is checked here, and the returned value is the requested amount whichever branch
        // stored it.
        switch (currency) {
            case TEAM_XP:
                addTeamXp(store, amount, tags);
                break;
            case VIP_TICKETS:
                addVipTickets(store, amount, tags);
                break;
            default:
                int count = store.getUnitCount(currency);
                store.setCurrency(currency, count + amount, tags);
                break;
        }
        return amount;
    }

    public static <H extends Inventory<?>> boolean grantItem(DataStore<H> store, ItemType type, int amount, String... tags)
            throws ClientErrorException {
        // If this item is a hero the store doesn't own yet, create the hero and return true. Otherwise, just give them the item.
        if (ItemStats.getCategory(type) == ItemCategory.HERO) {
            // A hero the store lacks is created through createHero with Rarity.WHITE and the
            // unit's UnitStats star count, and only this path returns true.
            UnitType unit = ItemStats.getHeroType(type);
            if (store.getHero(unit) == null) {
                store.addHeroEntry(store.createHero(unit, Rarity.WHITE, UnitStats.getStars(unit), 1, tags));
                if (amount > 1) {
                    // Amount 1 was used for the hero itself, so give them amount - 1 stones, multiplied by max level for the given number
                    // of stars
                    int starAmount = (amount - 1) * EquipmentRules.getMaxLevelForStars(UnitStats.getStars(unit));
                    // Example: amount 3 with getMaxLevelForStars returning 20 gives (3 - 1) * 20 =
                    // 40 stones through a recursive grantItem call on the stone item.
                    grantItem(store, ItemStats.getStoneForHero(type), starAmount, tags);
                }
                return true;
            } else {
                // The hero is already owned, so instead of a duplicate hero the user gets the matching number of star stones
                int maxLevel = EquipmentRules.getMaxLevelForStars(UnitStats.getStars(unit));
                // Example: amount 2 with a max level of 20 adds 40 stones; unlike plain items,
                // addItem gets true as its third argument here.
                store.addItem(ItemStats.getStoneForHero(type), maxLevel * amount, true, tags);
                return false;
            }
        } else {
            store.addItem(type, amount, false, tags);
            return false;
        }
    }

    /** Given the current number of items and a DataStore, generates however many items are due and returns the total count */
    public static int generateCurrency(CurrencyType currency, DataStore<?> store, int count) {
        // Grants one unit per full interval passed since the stored stamp, stopping at the cap.
        // Example with stamina (6 minutes): stamp at minute 0, now minute 20, count 5, cap 10
        // takes steps at 6, 12 and 18, returns 8 and moves the stamp to minute 18, keeping the 2
        // leftover minutes toward the next unit.
        long now = GameTime.serverNow();
        long regenStamp = store.getCurrencyTimestamp(currency);

        long interval = getRegenInterval(currency);

        int cap = getCurrencyCap(currency, store);
        int returnVal = count;

        long newRegenStamp = regenStamp;
        // The comparison is strict, so a unit due exactly now waits for a later call; a count
        // already at or above the cap comes back unchanged.
        while (returnVal < cap && (newRegenStamp + interval < now)) {
            newRegenStamp += interval;
            returnVal++;
        }

        // If anything actually regenerated, update the stamp and give the currency
        if (returnVal != count) {
            store.setCurrencyTimestamp(currency, newRegenStamp);
            store.setCurrency(currency, returnVal, "generation");
        }
        return returnVal;
    }

    /**
     * Returns the time remaining until the next unit will be granted. If count >= cap, returns -1
     */
    public static long timeUntilNextRegen(CurrencyType kind, DataStore<?> store) {
        // Relative to serverNow; it can be zero or negative when a unit is already due but
        // generateCurrency has not yet collected it.
        return store.getUnitCount(kind) >= CurrencyUtil.getCurrencyCap(kind, store) ? -1 : store.getCurrencyTimestamp(kind)
                + getRegenInterval(kind) - GameTime.serverNow();
    }

    /**
     * Same cap test as timeUntilNextRegen, but returns the absolute server time of the next unit.
     */
    public static long getNextRegenTime(CurrencyType kind, DataStore<?> store) {
        return store.getUnitCount(kind) >= CurrencyUtil.getCurrencyCap(kind, store) ? -1 : store.getCurrencyTimestamp(kind)
                + getRegenInterval(kind);
    }

    /**
     * Does stuff to deal with the fact that the amount of a currency has changed relative to its cap. Generally this will be stuff
     * like setting a regen stamp, etc
     */
    public static void onCapacityChanged(CurrencyType kind, DataStore<?> store, int capacityBefore, int capacityAfter) {
        // Since && binds tighter than ||, the stamp resets when the amount falls from at-or-above
        // the cap to below it, or whenever it ends at or above the cap. Example with cap 10: 10 to
        // 8 resets, so the next unit is a full interval away; 9 to 8 keeps the old stamp.
        int cap = getCurrencyCap(kind, store);

        // Restart the regen stamp when the amount drops below the cap, and keep it current while at or above the cap
        if (capacityBefore >= cap && capacityAfter < cap || capacityAfter >= cap) {
            store.setCurrencyTimestamp(kind, GameTime.serverNow());
        }
    }

    /**
     * Milliseconds between regenerated units; the chest intervals come from ChestRewards
     * constants, and any currency without a case gets Integer.MAX_VALUE.
     */
    public static long getRegenInterval(CurrencyType kind) {
        long result;

        switch (kind) {
            case STAMINA:
                result = staminaInterval;
                break;
            case POWER_POINTS:
                result = powerPointsInterval;
                break;
            case SILVER_CHEST:
                result = ChestRewards.TEN_MINUTES_MILLIS;
                break;
            case GOLD_CHEST:
                result = ChestRewards.FORTY_EIGHT_HOURS_MILLIS;
                break;
            case SOUL_CHEST:
                result = ChestRewards.FIVE_DAYS_MILLIS;
                break;
            default:
                result = Integer.MAX_VALUE;
                break;
        }

        return result;
    }

    /**
     * True for the five currencies that have regen intervals; TEAM_XP is not included although
     * getCurrencyCap gives it a finite cap.
     */
    public static boolean isCappedCurrency(CurrencyType kind) {
        boolean capped;

        switch (kind) {
            case STAMINA:
            case POWER_POINTS:
            case SILVER_CHEST:
            case GOLD_CHEST:
            case SOUL_CHEST:
                capped = true;
                break;
            default:
                capped = false;
                break;
        }

        return capped;
    }

    /**
     * Stamina follows team level, power points the VIP threshold, silver chest a positive
     * chest_silver_chance, soul chest its unlock, and TEAM_XP the XP needed for the next level;
     * the gold chest cap is always 1.
     */
    public static int getCurrencyCap(CurrencyType kind, DataStore<?> store) {
        int cap;

        switch (kind) {
            case STAMINA:
                cap = TeamLevelStats.getMaxStamina(store.getTeamLevel());
                break;
            case POWER_POINTS:
                cap = VIPStats.getThreshold(store.getVipLevel(), BonusType.POWER_POINTS);
                break;
            case SILVER_CHEST:
                cap = store.getStatDefault("chest_silver_chance") > 0 ? 1 : 0;
                break;
            case GOLD_CHEST:
                cap = 1;
                break;
            case SOUL_CHEST:
                cap = ChestRewards.isSoulChestUnlocked(store) ? 1 : 0;
                break;
            case TEAM_XP:
                cap = TeamLevelStats.getExpToNextLevel(store.getTeamLevel());
                break;
            default:
                cap = Integer.MAX_VALUE;
                break;
        }

        return cap;
    }

    /**
     * Only runs below the max team level; at max level the XP grant is dropped and nothing
     * changes.
     */
    private static void addTeamXp(DataStore<?> store, int amount, String... tags) {
        int level = store.getTeamLevel();
        if (level < TeamLevelStats.getMaxLevel()) {
            int expToNextLevel = TeamLevelStats.getExpToNextLevel(level);
            int newXp = store.getUnitCount(CurrencyType.TEAM_XP) + amount;

            int newXpAtOldLevel = newXp;
            int newLevel = level;

            // Determine final level
            while (newXpAtOldLevel >= expToNextLevel) {
                newXpAtOldLevel -= expToNextLevel;
                newLevel++;

                // If we've hit the max, don't carry over XP
                if (newLevel == TeamLevelStats.getMaxLevel()) {
                    newXpAtOldLevel = 0;
                    break;
                }

                expToNextLevel = TeamLevelStats.getExpToNextLevel(newLevel);
            }

            // The tagged write records the balance including the whole grant; the untagged write
            // then replaces it with the leftover XP at the new level.
            store.setCurrency(CurrencyType.TEAM_XP, store.getUnitCount(CurrencyType.TEAM_XP) + amount, tags);
            store.setCurrency(CurrencyType.TEAM_XP, newXpAtOldLevel);

            // Grant stamina
            int currentLevel = level;
            // Each level gained grants that level's stamina bonus, so a jump from 3 to 5 pays the
            // gains for levels 4 and 5.
            while (currentLevel < newLevel) {
                int nextLevel = currentLevel + 1;
                int staminaAtLevel = TeamLevelStats.getStaminaGainOnLevel(nextLevel);
                grantCurrency(store, CurrencyType.STAMINA, staminaAtLevel, false, "level up");

                currentLevel = nextLevel;
            }

            // Set the team level to the new level
            store.setTeamLevel(newLevel);

            // If the level changed, update various states
            if (level != newLevel) {
                onTeamLevelChanged(store, level, newLevel);
            }
        }
    }

    /**
     * Passes the level range to EventManager.notifyFreeRewards; on the client only, crossing from
     * below 5 to 5 or more also sets the Boot-TeamLevel5 download marker.
     */
    public static void onTeamLevelChanged(DataStore<?> store, int oldLevel, int newLevel) {
        EventManager.notifyFreeRewards(store, oldLevel, newLevel);

        if (Platform.isClient()) {
            if (oldLevel < 5 && newLevel >= 5) {
                AppHolder.app.getBootListener().setDownloadMarker("Boot-TeamLevel5");
            }
        }
    }

    /**
     * Ignored at the max VIP level. Tickets are capped at getVipTickets(maxLevel - 1), and the
     * level becomes the highest i whose requirement getVipTickets(i - 1) the new total meets; if
     * none is met the level stays as it was.
     */
    private static void addVipTickets(DataStore<?> store, int amount, String... tags) {
        int level = store.getVipLevel();
        int maxLevel = VIPStats.getMaxVipLevel();

        if (level < maxLevel) {
            int count = store.getUnitCount(CurrencyType.VIP_TICKETS);
            int newAmount = Math.min(count + amount, VIPStats.getVipTickets(maxLevel - 1));
            for (int i = maxLevel; i > 0; i--) {
                if (newAmount >= VIPStats.getVipTickets(i - 1)) {
                    store.setVipLevel(i);
                    break;
                }
            }

            store.setCurrency(CurrencyType.VIP_TICKETS, newAmount, tags);
        }
    }

    /**
     * Spends diamonds to replenish stamina.
     */
    public static void buyStamina(DataStore<?> store) throws ClientErrorException {
        // Refused at 1000 stamina or more, then limited by the VIP purchase threshold; buy_stamina
        // is the 0-based index of this purchase and also prices it through StaminaStats.
        int count = store.getUnitCount(CurrencyType.STAMINA);
        if (count >= 1000) {
            throw new ClientErrorException(ErrorCode.STAMINA_FULL);
        }

        int buyCount = store.getCounter("buy_stamina");
        int purchaseThreshold = VIPStats.getThreshold(store.getVipLevel(), BonusType.STAMINA_PURCHASE);

        if (buyCount >= purchaseThreshold) {
            throw new ClientErrorException(ErrorCode.STAMINA_PURCHASES_USED);
        }

        int cost = StaminaStats.getStaminaCost(buyCount);
        // Diamonds are spent first, so a shortfall throws before stamina is granted or the counter
        // moves; the tag carries the 1-based purchase number.
        spendCurrency(store, CurrencyType.DIAMONDS, cost, "buy stamina", Integer.toString(buyCount + 1));

        grantCurrency(store, CurrencyType.STAMINA, 120, false, "buy stamina", Integer.toString(buyCount + 1));

        store.incrementCounter("buy_stamina");
    }

    public static void buyPowerPoints(DataStore<?> store) throws ClientErrorException {
        // Points cannot be bought past the VIP threshold: with a threshold of 100, a balance of 91
        // is refused because 91 + 10 exceeds it, while 90 can reach exactly 100.
        int count = store.getUnitCount(CurrencyType.POWER_POINTS);
        int purchaseThreshold = VIPStats.getThreshold(store.getVipLevel(), BonusType.POWER_POINTS);

        if (count >= purchaseThreshold || count + 10 > purchaseThreshold) {
            throw new ClientErrorException(ErrorCode.POWER_POINTS_FULL);
        }

        // As with stamina, the cost follows the purchase counter, and diamonds are spent before
        // the 10 points are granted and the counter incremented.
        int buyCount = store.getCounter("buy_powerPoints");
        int cost = SkillStats.getNextPurchaseCost(buyCount);
        spendCurrency(store, CurrencyType.DIAMONDS, cost, "buy skill points", Integer.toString(buyCount + 1));

        grantCurrency(store, CurrencyType.POWER_POINTS, 10, false, "buy skill points",
                Integer.toString(buyCount + 1));

        store.incrementCounter("buy_powerPoints");
    }

    /**
     * Spends diamonds and gets gold for it.
     *
     * @param quantity the number of procs
     *
     * @return an iterable collection of procs for each buy.
     */
    public static Iterable<Integer> buyGold(int quantity, DataStore<?> store) throws ClientErrorException {
        // The error carries the team level alchemy needs.
        if (!UnlockStats.isUnlocked(Unlockable.ALCHEMY, store)) {
            throw new ClientErrorException(ErrorCode.TEAM_LEVEL_LOCK, UnlockStats.getTeamLevelReq(Unlockable.ALCHEMY));
        }

        int buyCount = store.getCounter("buy_gold");
        int purchaseThreshold = VIPStats.getThreshold(store.getVipLevel(), BonusType.ALCHEMY);

        // The whole batch must fit under the VIP limit: 8 purchases used, limit 10 and quantity 3
        // gives 11, which is refused before anything is bought.
        if (buyCount + quantity > purchaseThreshold) {
            throw new ClientErrorException(ErrorCode.GOLD_PURCHASES_USED);
        }

        List<Integer> procs = new ArrayList<Integer>(quantity);
        int totalGold = 0;
        int totalDiamonds = 0;
        // Each buy is priced and rewarded by its own index buyCount + i, and its crit multiplier
        // is rolled from the store's alchemy generator before the diamond total is checked.
        for (int currentIteration = 0; currentIteration < quantity; currentIteration++) {
            int diamonds = MidasStats.getCost(buyCount + currentIteration);
            int gold = MidasStats.computeGold(store.getTeamLevel(), buyCount + currentIteration)
                    * MidasStats.rollCrit(store.getRewards().getGenerator(AudioTrack.ALCHEMY));
            procs.add(gold);
            totalGold += gold;

            totalDiamonds += diamonds;
        }

        // Charge player the required amount (errors are thrown here if player can't afford this)
        spendCurrency(store, CurrencyType.DIAMONDS, totalDiamonds, "buy gold", Integer.toString(buyCount), Integer.toString(quantity));
        // Transfer gold procs
        grantCurrency(store, CurrencyType.GOLD, totalGold, false, "buy gold", Integer.toString(buyCount), Integer.toString(quantity));
        // Update counters
        store.setCounter("buy_gold", buyCount + quantity);

        // Holds each buy's gold in order, crit included; quantity 0 yields an empty list and
        // spends and grants 0.
        return procs;
    }

    /**
     * Changes the player's name, spending diamonds unless the free change is still available. Returns the amount spent
     */
    public static int changeName(DataStore<?> store, String name) throws ClientErrorException {
        int diamondCost = 0;

        // The counter is 0 only until the first call, which sets it to 1 whether or not the name
        // differs.
        int renames = store.getCounter(ProfileFlag.FREE_NAME_CHANGE);
        if (renames == 0) {
            store.setFlag(ProfileFlag.FREE_NAME_CHANGE, 1);
        }

        // An unchanged name spends nothing and returns 0; otherwise the NameChangeRules cost,
        // zeroed when the counter was 0, must be paid before the name is set.
        if (!name.equals(store.getName())) {
            // The first name change is free
            diamondCost = NameChangeRules.getNameChangeCost(store);
            if (renames == 0) {
                diamondCost = 0;
            }
            spendCurrency(store, CurrencyType.DIAMONDS, diamondCost, "name change");

            store.setName(name);
            if (renames > 0) {
                store.setFlag(ProfileFlag.FREE_NAME_CHANGE, renames++);
            }
        }

        return diamondCost;
    }

    public static void sellItem(ItemType type, int amount, DataStore<?> store) throws ClientErrorException {
        // The vend value is truncated to int and must be positive. Example: vend value 5 and
        // amount 3 removes 3 items and grants 15 gold.
        int sell_value = (int) ItemStats.getValue(type, ItemStat.VEND_VALUE);
        if (sell_value <= 0) {
            throw new ClientErrorException(ErrorCode.CANT_SELL_ITEM);
        }

        // The count is checked before removal, so a failed sale leaves inventory and gold
        // untouched.
        int count = store.getItemCount(type);
        if (count < amount) {
            throw new ClientErrorException(ErrorCode.DONT_HAVE_ITEM);
        }

        store.removeItem(type, amount, "sell item");
        grantCurrency(store, CurrencyType.GOLD, sell_value * amount, false, "sell item", type.name(), Integer.toString(amount));
    }

    public static List<UnitType> getPurpleUnits(DataStore<?> store) {
        List<UnitType> result = new ArrayList<UnitType>();
        // Reports the kind of each inventory whose state is one of the four purple tiers, skipping
        // excludedUnits.
        for (Inventory<?> inventory : store.getProfiles()) {
            if (!excludedUnits.contains(inventory.getKind())) {
                switch (inventory.getState()) {
                    case PURPLE:
                    case PURPLE_1:
                    case PURPLE_2:
                    case PURPLE_3:
                        result.add(inventory.getKind());
                        break;
                    default:
                        break;
                }
            }
        }

        return result;
    }

    public static void buyAccount(DataStore<?> store) throws ClientErrorException {
        // Throws NOT_ENOUGH_DIAMONDS with the shortfall when the balance is under 100, and grants
        // nothing itself.
        CurrencyUtil.spendCurrency(store, CurrencyType.DIAMONDS, 100, "buy account");

    }
}
