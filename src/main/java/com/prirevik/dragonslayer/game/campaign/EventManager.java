/*
 * Holds the current special-events config and keeps lookup tables built from it: drop multipliers
 * per battle mode, discount factors per merchant, team-level reward offers and the set of open
 * modes. Most lookups first call refreshIfStale, which rebuilds every table once server time
 * passes the earliest pending reveal or end time. setEventConfig replaces the config, passes its
 * sign-in part to DailySignIn and forces a rebuild. A rebuild fills fresh collections and then
 * swaps the fields to them rather than editing the live ones. isEventActive and hasUnseenEvent
 * read the raw event list instead of the tables.
 */
package com.prirevik.dragonslayer.game.campaign;

import com.prirevik.common.util.EnumLookup;
import com.prirevik.dragonslayer.Platform;
import com.prirevik.dragonslayer.arena.BattleMode;
import com.prirevik.dragonslayer.arena.CurrencyType;
import com.prirevik.dragonslayer.arena.EventDetails;
import com.prirevik.dragonslayer.arena.EventScope;
import com.prirevik.dragonslayer.arena.ItemType;
import com.prirevik.dragonslayer.arena.MerchantType;
import com.prirevik.dragonslayer.arena.PlayerTimestampType;
import com.prirevik.dragonslayer.arena.Rarity;
import com.prirevik.dragonslayer.arena.Reward;
import com.prirevik.dragonslayer.arena.SpecialEventType;
import com.prirevik.dragonslayer.arena.SpecialEvents;
import com.prirevik.dragonslayer.store.ProductSku;
import com.prirevik.dragonslayer.enummap.GameTime;
import com.prirevik.dragonslayer.game.data.item.ItemStats;
import com.prirevik.dragonslayer.game.entity.DataStore;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public abstract class EventManager {
    /**
     * Guards rebuilds so that callers who see a stale table at the same moment run
     * rebuildEventTables only once between them.
     */
    private static Object lock = new Object();
    private static SpecialEvents eventConfig = new SpecialEvents();
    /**
     * Server time of the last setEventConfig call; hasNoRecentPurchase compares against it on the
     * server.
     */
    private static long lastRefreshTime = 0;
    /**
     * Earliest reveal or end time among events that have not ended, as found by the last rebuild;
     * Long.MAX_VALUE when no event is pending, so no time-based rebuild happens until the config
     * is replaced.
     */
    private static AtomicLong nextRefreshTime = new AtomicLong(0);
    /**
     * Created only on the client and null otherwise; isOfferAvailable and notifyFreeRewards call
     * it.
     */
    private static BonusListener notifier = Platform.isClient() ? new DailyBonusHandler() : null;
    
    /**
     * Per battle mode, the multipliers that every active drop or fight pit event has stacked onto
     * it, plus the first event that touched that mode.
     */
    private static Map<BattleMode, BonusAccumulator> bonusesByEvent = new EnumMap<>(BattleMode.class);
    /**
     * Inner keys come from bonusKey, and the values are the product of every discount that targets
     * that rarity and currency pair.
     */
    private static Map<MerchantType, Map<Integer, Double>> bonusMultipliers = new EnumMap<>(MerchantType.class);
    private static List<EventDetails> teamLevelRewards = new ArrayList<>();
    private static List<EventDetails> freeRewardOffers = new ArrayList<>();
    private static Set<BattleMode> modesOpen = EnumSet.noneOf(BattleMode.class);
    
    public static SpecialEvents getEventConfig() {
        return eventConfig;
    }
    
    public static long getNextRefreshTime() {
    	return nextRefreshTime.get();
    }
    
    /**
     * Replacing the config does not move nextRefreshTime, so the rebuild has to be forced.
     * Otherwise the old tables would stay in use until the old schedule came due.
     */
    public static void setEventConfig(SpecialEvents config) {
        eventConfig = config;
        lastRefreshTime = GameTime.serverNow();
        
        DailySignIn.setConfig(eventConfig.signInConfig);

        // Force rebuilding of event tables
        refreshEvents(true);
    }
    
    /**
     * Checks to see if no recent purchase has been made, by comparing purchaseTime
     * relative to the time of this method call.
     * @param store the user to run calculation on.
     * @return false if the last purchase is after the last config refresh (server) or within the last day (client).
     */
    public static boolean hasNoRecentPurchase(DataStore<?> store) {
        // The last special event check time serves as the purchase time. On the server a purchase
        // counts as recent only if it came after the latest config load. On the client it counts
        // only within 24 hours, so a check 23 hours ago gives false.
        boolean hasNot = true;
        long sign = store.getLastSpecialEventCheck();
        if (Platform.isServer()) {            
            hasNot = sign <= lastRefreshTime;
        } else {
            long delta = GameTime.serverNow() - sign;
            boolean greaterThanDay = delta >= TimeUnit.MILLISECONDS.convert(1, TimeUnit.DAYS);
            hasNot = greaterThanDay;
        }
        return hasNot;
    }

    /**
     * Gets the currency multiplier for the specified resource in any active +resource events.
     */
    public static int getCurrencyMultiplier(BattleMode event, CurrencyType currency) {
        // An unknown mode or currency yields 1, meaning no bonus.
        refreshIfStale();
        
        int multiplier = 1;
        BonusAccumulator accumulator = bonusesByEvent.get(event);
        if (accumulator != null) {
            Integer custom = accumulator.amountsByCurrency.get(currency);
            if (custom != null) {
                multiplier *= custom;
            }
        }
        
        return multiplier;
    }

    /**
     * Gets the amount the specified item's drop rate was increased by in active item drop rate events.
     */
    public static int getItemMultiplier(BattleMode event, ItemType item) {
        // A DEFAULT item entry works as a wildcard that multiplies onto the item's own entry. For
        // example, with an item entry of 2 and a DEFAULT entry of 3 the result is 6.
        refreshIfStale();
        
        int multiplier = 1;
        BonusAccumulator accumulator = bonusesByEvent.get(event);
        if (accumulator != null) {
            Integer custom = accumulator.amountsByItem.get(item);
            if (custom != null) {
                multiplier *= custom;                
            }
            
            // When the item asked for is DEFAULT itself, its entry was already applied above, so
            // this guard stops it being applied twice.
            if (item != ItemType.DEFAULT) {
                Integer dflt = accumulator.amountsByItem.get(ItemType.DEFAULT);
                if (dflt != null) {
                    multiplier *= dflt;
                }
            }
        }
        
        return multiplier;
    }
    
    /**
     * Gets the active event of the specified mode, if any.
     * @param mode mode to look up
     * @return active event of this mode, null if no active event
     */
    public static EventDetails getActiveEvent(BattleMode mode) {
        // Reads the table as it stands, without refreshing, so it can return an event whose end
        // has already passed until another lookup triggers a rebuild.
        BonusAccumulator accumulator = bonusesByEvent.get(mode);
        return (accumulator != null) ? accumulator.context : null;
    }
    
    /**
     * Gets whether the specified battle mode is currently open.
     * @param mode mode to check
     * @return whether this mode can currently be played
     */
    public static boolean isModeOpen(BattleMode mode) {
        refreshIfStale();
        
        return modesOpen.contains(mode);
    }

    /**
     * Applies any active discounts to the cost of the given item.
     * @param merchant Merchant the item is associated with
     * @param item Item the cost is for
     * @param currency Currency type used for buying the item
     * @param cost Cost to apply the discount to
     * @return Cost with the discount applied, rounded up
     */
    public static int applyDiscount(MerchantType merchant, ItemType item, CurrencyType currency, int cost) {
        refreshIfStale();
        
        // Multiplies together up to four factors: the exact rarity and currency pair, any rarity
        // with this currency, this rarity with any currency, and the fully generic entry. Each
        // broader lookup is skipped when it would be the same key as one already applied.
        double factor = 1;
        Rarity rarity = ItemStats.getRarity(item);
        Map<Integer, Double> multipliers = bonusMultipliers.get(merchant);
        if (multipliers != null) {
            Double d1 = multipliers.get(bonusKey(rarity, currency));
            if (d1 != null) {
                factor *= d1;
            }
            if (rarity != Rarity.DEFAULT) {
                Double d2 = multipliers.get(bonusKey(Rarity.DEFAULT, currency));
                if (d2 != null) {
                    factor *= d2;
                }
            }
            if (currency != CurrencyType.DEFAULT) {
                Double d3 = multipliers.get(bonusKey(rarity, CurrencyType.DEFAULT));
                if (d3 != null) {
                    factor *= d3;
                }
            }
            if (currency != CurrencyType.DEFAULT && rarity != Rarity.DEFAULT) {
                Double d4 = multipliers.get(bonusKey(Rarity.DEFAULT, CurrencyType.DEFAULT));
                if (d4 != null) {
                    factor *= d4;
                }
            }
            
            // Rounds up, so 99 at factor 0.75 (74.25) costs 75. A merchant with no discount map
            // keeps its cost unchanged, with no rounding.
            cost = (int) Math.ceil(cost * factor);
        }
        return cost;
    }
    
    /**
     * Checks if a freemium offer event is currently available for the given player.
     * @param offer Event details for the offer
     * @param store Player store to verify
     * @return Whether the event can be accepted
     */
    public static boolean isOfferAvailable(EventDetails offer, DataStore<?> store) {
        // First make sure any window and max amount conditions are met
        if (offer.playerWindowMillis > 0 && GameTime.serverNow() - store.getLastSpecialEventCheck() > offer.playerWindowMillis) {
            return false;
        }
        if (offer.maxAmount >= 0 && notifier.getBonusAmount(store) > offer.maxAmount) {
            return false;
        }
        
        // Then verify the user has satisfied the freemium offer's condition
        switch (offer.type) {
            case FREE_ITEM_AFTER_FIRST_DAILY_PURCHASE:
            case FREE_RESOURCE_AFTER_FIRST_DAILY_PURCHASE:
                // Daily-purchase offers close once the iap_purchase tally is positive.
                if (store.getTally("iap_purchase") > 0) {
                    return false;
                }
                break;
            case FREE_ITEM_AFTER_FIRST_PURCHASE:
            case FREE_RESOURCE_AFTER_FIRST_PURCHASE:
                // Each price string loses its first character, such as a currency symbol, and is
                // converted to hundredths, rounding up. A price of 4.99 gives 499. SKUs below
                // value3 are ignored, and buying any SKU at or above it closes the offer.
                for (ProductSku sku : ProductSku.values()) {
                    float price = Float.parseFloat(sku.getPrice().substring(1));
                    if (Math.ceil(price * 100) < offer.value3) {
                        continue;
                    }
                    if (store.getTally(sku.getSkuId()) > 0) {
                        return false;
                    }
                }
                break;
            // Other event types need no purchase check and count as available.
            default:
        }
        return true;
    }

    /**
     * Notifies the player of any freemium offers now available due to a level-up.
     * @param store Store to notify
     * @param oldLevel Previous level of the player
     * @param newLevel New level the player has just reached
     */
    public static void notifyFreeRewards(DataStore<?> store, int oldLevel, int newLevel) {
        Map<EventScope, EventDetails> events = null;
        // Only a real level increase can cross a threshold. An equal or lower newLevel grants
        // nothing.
        if (oldLevel < newLevel) {
            refreshIfStale();
            
            Map<EventScope, List<Reward>> offers = null;
            for (EventDetails offer : teamLevelRewards) {
                if (!isOfferAvailable(offer, store)) {
                    continue;
                }
                // A negative value2 means an amount of 1, and a negative value3 means threshold 0.
                int amount = (offer.value2 < 0) ? 1 : offer.value2;
                int threshold = (offer.value3 < 0) ? 0 : offer.value3;
                // Fires only when this level-up crosses the threshold. Going from 9 to 11 with
                // threshold 10 fires, while threshold 9 was already reached before and does not.
                if (newLevel >= threshold && oldLevel < threshold) {
                    if (offers == null) {
                        offers = new EnumMap<>(EventScope.class);
                    }
                    
                    // value4 picks the scope that groups the rewards. A value that does not map to
                    // a scope falls back to the team level challenge scope.
                    EventScope scope = EnumLookup.getOrDefault(EventScope.class, offer.value4, EventScope.SPECIAL_EVENT_TEAM_LEVEL_CHALLENGE);
                    List<Reward> rewards = offers.get(scope);
                    if (rewards == null) {
                        rewards = new ArrayList<>();
                        offers.put(scope, rewards);
                    }
                    
                    if (events == null) {
                        events = new EnumMap<>(EventScope.class);
                    }
                    // When several offers share a scope, the last one processed is the event
                    // passed to the notifier for that scope.
                    events.put(scope, offer);
                    
                    Reward reward = new Reward();
                    reward.amount = amount;
                    
                    if (offer.type == SpecialEventType.FREE_RESOURCE_AT_TEAM_LEVEL_X) {
                        CurrencyType type = EnumLookup.getOrDefault(CurrencyType.class, offer.value1, CurrencyType.DEFAULT);
                        // A value1 that does not map to a concrete currency or item adds no
                        // reward, though the scope is still recorded. That is why empty lists are
                        // skipped below.
                        if (type != CurrencyType.DEFAULT) {
                            reward.currency = type;
                            rewards.add(reward);
                        }
                    } else {
                        ItemType type = EnumLookup.getOrDefault(ItemType.class, offer.value1, ItemType.DEFAULT);
                        if (type != ItemType.DEFAULT) {
                            reward.itemType = type;
                            rewards.add(reward);
                        }
                    }    
                }
            }
            
            if (offers != null && !offers.isEmpty()) {
                for (Map.Entry<EventScope, List<Reward>> entry : offers.entrySet()) {
                    if (!entry.getValue().isEmpty()) {//make sure reward exists
                        notifier.applyBonus(store, entry.getKey(), entry.getValue(), events.get(entry.getKey()));
                    }
                }
            }
        }
    }
    
    private static void refreshIfStale() {
        // Checks outside the lock so the usual case, where tables are fresh, does not contend.
        // refreshEvents checks again under the lock.
        if (GameTime.serverNow() > nextRefreshTime.get()) {
            refreshEvents(false);
        }
    }

    private static void refreshEvents(boolean force) {
        synchronized (lock) {
            // Checking again inside the lock lets a thread that waited behind another thread's
            // rebuild see the new nextRefreshTime and skip its own rebuild.
            if (force || GameTime.serverNow() > nextRefreshTime.get()) {
                rebuildEventTables();
            }
        }
    }

    /**
     * Rebuilds the cached bonus tables from the events that are revealed and not yet ended.
     */
    private static void rebuildEventTables() {
        long now = GameTime.serverNow();
        
        Map<BattleMode, BonusAccumulator> newBonuses = new EnumMap<>(BattleMode.class);
        Map<MerchantType, Map<Integer, Double>> newMultipliers = new EnumMap<>(MerchantType.class);
        List<EventDetails> newRewards = new ArrayList<>();
        List<EventDetails> newOffers = new ArrayList<>();
        Set<BattleMode> newModesOpen = EnumSet.noneOf(BattleMode.class);
        
        long recalcTime = Long.MAX_VALUE;
        for (EventDetails event : eventConfig.events) {
            // An event with endTime equal to now is still applied. This matches refreshIfStale,
            // which rebuilds only once time is strictly past the stored time.
            if (event.endTime < now) {
                continue;
            } else if (event.revealTime > now) { // If the event hasn't shown yet, just update the next check time
                recalcTime = Math.min(recalcTime, event.revealTime);
                continue;
            } else {
                // For example, if now is 50, one active event ends at 100 and another reveals at
                // 80, the next rebuild is due after 80.
                recalcTime = Math.min(recalcTime, event.endTime);
            }
            
            switch (event.type) {
                case FREE_ITEM_AFTER_FIRST_DAILY_PURCHASE:
                case FREE_RESOURCE_AFTER_FIRST_DAILY_PURCHASE:
                case FREE_ITEM_AFTER_FIRST_PURCHASE:
                case FREE_RESOURCE_AFTER_FIRST_PURCHASE:
                    newOffers.add(event);
                    break;
            
                case RESOURCE_DROP_BONUS:
                    addResourceDropBonus(newBonuses, event);
                    break;
                    
                case ITEM_DROP_BONUS:
                    addItemDropBonus(newBonuses, event);
                    break;
                    
                case TRADER_DISCOUNT:
                    addTraderDiscount(newMultipliers, event);
                    break;
                    
                case FIGHT_PIT_REWARDS_BONUS:
                    addFightPitBonus(newBonuses, event);
                    break;
                    
                case FREE_RESOURCE_AT_TEAM_LEVEL_X:
                case FREE_ITEM_AT_TEAM_LEVEL_X:
                    newRewards.add(event);
                    break;
                    
                case MODES_OPEN:
                    addModesOpen(newModesOpen, event);
                    break;
                    
                default:
            }
        }
        
        // Set up a new cache of effects to apply in the new time period
        bonusesByEvent = newBonuses;
        // Replaces the fields rather than clearing them, so a caller holding the old map never
        // sees it half rebuilt.
        bonusMultipliers = newMultipliers;
        teamLevelRewards = newRewards;
        freeRewardOffers = newOffers;
        modesOpen = newModesOpen;
        nextRefreshTime.set(recalcTime);
    }

    private static void addResourceDropBonus(Map<BattleMode, BonusAccumulator> newBonuses, EventDetails event) {
        // value1 and value2 are an inclusive range of mode ordinals, and a negative value2 removes
        // the upper bound. A negative value4 means a multiplier of 1.
        int minMode = event.value1;
        int maxMode = (event.value2 < 0) ? Integer.MAX_VALUE : event.value2;
        CurrencyType currencyType = EnumLookup.getOrDefault(CurrencyType.class, event.value3, CurrencyType.DEFAULT);
        int multiplier = (event.value4 < 0) ? 1 : event.value4;

        for (BattleMode mode : BattleMode.getValues()) {
            if (mode.ordinal() < minMode || mode.ordinal() > maxMode) {
                continue;
            }
            BonusAccumulator accumulator = newBonuses.get(mode);
            if (accumulator == null) {
                accumulator = new BonusAccumulator();
                // Only the event that first creates a mode's accumulator becomes its context, and
                // later events only stack their multipliers.
                accumulator.context = event;
                newBonuses.put(mode, accumulator);
            }
            
            // DEFAULT spreads the multiplier over every currency. For example, a gold x2 event
            // followed by an all x3 event leaves gold at 6 and the other currencies at 3.
            if (currencyType == CurrencyType.DEFAULT) {
                // Stack the multiplier with each currency type's existing bonus
                for (CurrencyType currency : CurrencyType.getCachedValues()) {
                    Integer multi = accumulator.amountsByCurrency.get(currency);
                    if (multi != null) {
                        accumulator.amountsByCurrency.put(currency, multi * multiplier);
                    } else {
                        accumulator.amountsByCurrency.put(currency, multiplier);
                    }
                }
            } else {
                // Stack the multiplier with the currency type's existing bonus
                Integer multi = accumulator.amountsByCurrency.get(currencyType);
                if (multi != null) {
                    accumulator.amountsByCurrency.put(currencyType, multi * multiplier);
                } else {
                    accumulator.amountsByCurrency.put(currencyType, multiplier);
                }
            }
        }
    }
    
    private static void addItemDropBonus(Map<BattleMode, BonusAccumulator> newBonuses, EventDetails event) {
        int minMode = event.value1;
        int maxMode = (event.value2 < 0) ? Integer.MAX_VALUE : event.value2;
        // A value3 that does not map to an item becomes DEFAULT, and getItemMultiplier applies
        // that entry to every item in the mode.
        ItemType itemType = EnumLookup.getOrDefault(ItemType.class, event.value3, ItemType.DEFAULT);
        int multiplier = (event.value4 < 0) ? 1 : event.value4;

        for (BattleMode mode : BattleMode.getValues()) {
            if (mode.ordinal() < minMode || mode.ordinal() > maxMode) {
                continue;
            }
            BonusAccumulator accumulator = newBonuses.get(mode);
            if (accumulator == null) {
                accumulator = new BonusAccumulator();
                accumulator.context = event;
                newBonuses.put(mode, accumulator);
            }
            
            Integer multi = accumulator.amountsByItem.get(itemType);
            if (multi != null) {
                accumulator.amountsByItem.put(itemType, multi * multiplier);
            } else {
                accumulator.amountsByItem.put(itemType, multiplier);
            }
        }
    }
    
    /**
     * Applies only to the fight pit mode. value1 to value4 are the gold, diamond, fight token and
     * all-item multipliers, and a negative value means 1.
     */
    private static void addFightPitBonus(Map<BattleMode, BonusAccumulator> newBonuses, EventDetails event) {
        int goldMulti = (event.value1 < 0) ? 1 : event.value1;
        int diamondMulti = (event.value2 < 0) ? 1 : event.value2;
        int fightTokenMulti = (event.value3 < 0) ? 1 : event.value3;
        int defaultItemMulti = (event.value4 < 0) ? 1 : event.value4;
        
        BonusAccumulator accumulator = newBonuses.get(BattleMode.FIGHT_PIT);
        if (accumulator == null) {
            accumulator = new BonusAccumulator();
            accumulator.context = event;
            
            newBonuses.put(BattleMode.FIGHT_PIT, accumulator);
        }
        
        Integer multi = accumulator.amountsByCurrency.get(CurrencyType.GOLD);
        if (multi != null) {
            accumulator.amountsByCurrency.put(CurrencyType.GOLD, multi * goldMulti);
        } else {
            accumulator.amountsByCurrency.put(CurrencyType.GOLD, goldMulti);
        }
        
        multi = accumulator.amountsByCurrency.get(CurrencyType.DIAMONDS);
        if (multi != null) {
            accumulator.amountsByCurrency.put(CurrencyType.DIAMONDS, multi * diamondMulti);
        } else {
            accumulator.amountsByCurrency.put(CurrencyType.DIAMONDS, diamondMulti);
        }
        
        multi = accumulator.amountsByCurrency.get(CurrencyType.FIGHT_TOKENS);
        if (multi != null) {
            accumulator.amountsByCurrency.put(CurrencyType.FIGHT_TOKENS, multi * fightTokenMulti);
        } else {
            accumulator.amountsByCurrency.put(CurrencyType.FIGHT_TOKENS, fightTokenMulti);
        }
        
        // The DEFAULT item entry acts as the wildcard that getItemMultiplier applies on top of
        // each item's own multiplier.
        multi = accumulator.amountsByItem.get(ItemType.DEFAULT);
        if (multi != null) {
            accumulator.amountsByItem.put(ItemType.DEFAULT, multi * defaultItemMulti);
        } else {
            accumulator.amountsByItem.put(ItemType.DEFAULT, defaultItemMulti);
        }
    }
    
    private static void addModesOpen(Set<BattleMode> newModesOpen, EventDetails event) {
        int minMode = event.value1;
        // Same inclusive ordinal range as the drop bonuses, where a negative value2 means no upper
        // limit.
        int maxMode = (event.value2 < 0) ? Integer.MAX_VALUE : event.value2;
        
        for (BattleMode mode : BattleMode.getValues()) {
            if (mode.ordinal() < minMode || mode.ordinal() > maxMode) {
                continue;
            }
            newModesOpen.add(mode);
        }
    }
    
    private static int bonusKey(Rarity rarity, CurrencyType currency) {
        // Gives each rarity and currency pair a distinct integer, because a rarity ordinal is
        // always below the rarity count. For example, with 5 rarities, currency ordinal 2 and
        // rarity ordinal 3 give 13.
        return Rarity.getCachedValues().length * currency.ordinal() + rarity.ordinal();
    }
    
    private static void putDiscount(Map<MerchantType, Map<Integer, Double>> newMultipliers, MerchantType merchantType,
            Rarity rarity, CurrencyType currencyType, double multiplier) {
        Map<Integer, Double> multipliers = newMultipliers.get(merchantType);
        if (multipliers == null) {
            multipliers = new HashMap<>();
            newMultipliers.put(merchantType, multipliers);
        }
        
        int key = bonusKey(rarity, currencyType);
        Double dd = multipliers.get(key);
        if (dd == null) {
            multipliers.put(key, multiplier);
        } else {
            // Overlapping discounts compound rather than add, so 20% and 10% on the same key give
            // 0.8 × 0.9 = 0.72.
            multipliers.put(key, dd * multiplier);
        }
    }
    
    private static void addTraderDiscount(Map<MerchantType, Map<Integer, Double>> newMultipliers, EventDetails event) {
        // Figure out the multiplier for our discount
        double multiplier = event.value1 <= 0 ? 1 : Math.max(0, (100 - event.value1) / 100d);
        
        // Parse the rest of the event
        MerchantType merchantType = EnumLookup.getOrDefault(MerchantType.class, event.value2, MerchantType.DEFAULT);
        // DEFAULT rarity or currency is stored under the DEFAULT key, which applyDiscount uses as
        // a wildcard.
        Rarity rarity = EnumLookup.getOrDefault(Rarity.class, event.value3, Rarity.DEFAULT);
        CurrencyType currencyType = EnumLookup.getOrDefault(CurrencyType.class, event.value4, CurrencyType.DEFAULT);
        
        // A DEFAULT merchant spreads the discount over each merchant listed in
        // MerchantType.getCachedValues.
        if (merchantType == MerchantType.DEFAULT) {
            for (MerchantType m : MerchantType.getCachedValues()) {
                putDiscount(newMultipliers, m, rarity, currencyType, multiplier); 
            }
        } else {
            putDiscount(newMultipliers, merchantType, rarity, currencyType, multiplier); 
        }
    }

    /**
     * Checks if any unseen events are available. 
     */
    public static boolean hasUnseenEvent(DataStore<?> profile) {
        final long now = GameTime.serverNow();
        // An event counts as unseen when it is active and started after this timestamp.
        final long lastSeen = profile.getMiscTimestamp(PlayerTimestampType.LAST_EVENT_VIEW_TIME);

        // Stop as soon as we find any unseen event
        for (EventDetails event : getEventConfig().events) {
            if (isEventActive(profile, event, now) && event.startTime > lastSeen) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Performs basic validity checks against an event to see if it should be considered active
     */
    public static boolean isEventActive(DataStore<?> profile, EventDetails event, long now) {
        boolean active = true;

        // A team-level reward event becomes inactive once the profile's team level reaches its
        // threshold, where a negative value3 means 0. So threshold 10 at team level 10 is already
        // inactive.
        if (event.hidden) {
            active = false;
        } else if (event.endTime < now) {
            active = false;
        } else if (event.startTime > now) {
            active = false;
        } else if ( (event.type == SpecialEventType.FREE_ITEM_AT_TEAM_LEVEL_X ||
                event.type == SpecialEventType.FREE_RESOURCE_AT_TEAM_LEVEL_X) &&
                ( (event.value3 < 0) ? 0 : event.value3 ) <= profile.getTeamLevel()) {
            active = false;
        } else if (event.playerWindowMillis > 0 && (now - profile.getLastSpecialEventCheck()) > event.playerWindowMillis) {
            active = false;
        }
        
        return active;
    }
}
