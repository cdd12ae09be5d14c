/*
 * Manages merchant stock kept in the DataStore, where each merchant type has a queue of Equippable
 * entries and a queue time used as its refresh deadline. findTraderItem locates an unsold entry,
 * and purchaseTraderItem charges its discounted price, adds the item and marks the entry sold.
 * refreshTrader charges for a refresh while the deadline is still ahead. getMerchantStock lists
 * the player's own held trash items, and shouldShowMerchant combines that list with the last view
 * time to decide whether the normal merchant appears.
 */
package com.prirevik.dragonslayer.game.campaign;

import com.prirevik.common.collect.Pair;
import com.prirevik.dragonslayer.ClientErrorException;
import com.prirevik.dragonslayer.arena.CurrencyType;
import com.prirevik.dragonslayer.arena.DropEntry;
import com.prirevik.dragonslayer.arena.ItemType;
import com.prirevik.dragonslayer.arena.MerchantType;
import com.prirevik.dragonslayer.arena.PlayerTimestampType;
import com.prirevik.dragonslayer.enummap.GameTime;
import com.prirevik.dragonslayer.events.error.ErrorCode;
import com.prirevik.dragonslayer.game.data.item.ItemStats;
import com.prirevik.dragonslayer.game.data.misc.MerchantStats;
import com.prirevik.dragonslayer.game.data.misc.UnlockStats;
import com.prirevik.dragonslayer.game.data.misc.Unlockable;
import com.prirevik.dragonslayer.game.entity.DataStore;
import com.prirevik.dragonslayer.game.entity.Equippable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/**
 * Provides business logic for the randomized item merchant
 */
public class TraderService {

    /**
     * Each special merchant has its own refresh counter key, while every other type shares
     * "refresh_trader", so their paid refreshes raise one common price.
     */
    public static String getRefreshKey(final MerchantType type) {
        switch (type) {
        case EXPEDITIONS: return "refresh_expeditionsTrader";
        case FIGHT_PIT:   return "refresh_fightpitTrader";
        case GUILD:       return "refresh_guildTrader";
        default:          return "refresh_trader";
        }
    }

    /**
     * True only for the three merchants that also have their own refresh keys.
     */
    public static boolean isSpecialTrader(final MerchantType type) {
        switch (type) {
        case EXPEDITIONS:
        case FIGHT_PIT:
        case GUILD:
            return true;

        default:         return false;
        }
    }

    /**
     * Negative once the queue time has passed; for example, a queue time of 1,000 and a now of
     * 1,500 give -500.
     */
    public static long getRefreshTimeLeft(final MerchantType type, final DataStore<?> dataStore) {
        return dataStore.getQueueTime(type) - GameTime.serverNow();
    }

    public static Equippable findTraderItem(final MerchantType type, final ItemType item, final DataStore<?> dataStore, final int itemSlot) throws ClientErrorException {
        Equippable fallback = null;
        int index = 0;

        final Iterable<? extends Equippable> items = dataStore.getQueue(type);
        // The index counts every entry of the requested item, sold or not, so itemSlot is a
        // position among all of them. With entries [sold, A, B], itemSlot 1 returns A; with
        // itemSlot 0 the sold entry holds that slot, so the last unsold match, B, is returned.
        for (final Equippable match : items) {
            if (match.getItem() == item) {
                if (!match.isEquipped()) {
                    if (index++ == itemSlot) {
                        return match;
                    }
                    fallback = match;
                } else {
                    index++;
                }
            }
        }

        // An error results only when no unsold entry of that item exists at all.
        if (fallback == null) {
            // No items for sale, so throw an exception instead of fallback
            throw new ClientErrorException(ErrorCode.TRADER_ITEM_NOT_FOUND);
        } else {
            return fallback;
        }
    }

    public static boolean needsRefresh(final MerchantType type, final DataStore<?> dataStore) {
        final long timeLeft = getRefreshTimeLeft(type, dataStore);
        // A result of exactly zero still counts as not needing a refresh.
        return timeLeft < 0;
    }

    public static void refreshTrader(final MerchantType type, final DataStore<?> dataStore) throws ClientErrorException {
        // Charges only while the deadline has not passed; the price grows with the count of
        // earlier paid refreshes, and the log records the new count.
        if (!needsRefresh(type, dataStore)) {
            final String refreshKey = getRefreshKey(type);
            final int refreshesPlayer = dataStore.getCounter(refreshKey);

            // Subtract the refresh cost
            final int refreshCost = MerchantStats.getRefreshCost(type, refreshesPlayer);
            CurrencyUtil.spendCurrency(dataStore,
                    MerchantStats.getRefreshResource(type),
                    refreshCost,
                    new String[]{type.name() + " merchant refresh",
                            Integer.toString(refreshesPlayer + 1)});

            // Increment the player's merchant refreshes
            dataStore.incrementCounter(refreshKey);
        }
    }

    public static int getItemCost(final MerchantType type, final Equippable equippable) {
        final int level = equippable.getLevel();
        final CurrencyType type2 = equippable.getUnit();

        // Makes the same discount call as purchaseTraderItem, so the price shown matches the price
        // charged.
        return EventManager.applyDiscount(type, equippable.getItem(), type2, level);
    }

    public static Pair<Equippable, Integer> purchaseTraderItem(final MerchantType type, final ItemType item, final DataStore<?> dataStore, final int itemSlot) throws ClientErrorException {
        // Find the item we want to purchase
        final Equippable equippable = findTraderItem(type, item, dataStore, itemSlot);

        // Limit cost due to discount
        final int level = equippable.getLevel();
        final CurrencyType type2 = equippable.getUnit();
        // The requested item equals the found entry's item, because findTraderItem matches on it.
        // Since the charge comes before the grant, a spend that throws leaves both the inventory
        // and the entry unchanged.
        final int cost = EventManager.applyDiscount(type, item, type2, level);

        // Subtract the player's gold
        CurrencyUtil.spendCurrency(dataStore,
                type2,
                cost,
                new String[]{type.name() + " merchant purchase", item.name(),
                        Integer.toString(equippable.getSlot())});

        // Add the item to the player's inventory
        dataStore.addItem(item,
                equippable.getSlot(),
                false,
                new String[]{type.name() + " merchant purchase", item.name(),
                        Integer.toString(equippable.getSlot())});

        // Remove the item for sale from the trader
        equippable.setEquipped(true);

        // Returns the entry, now marked sold so later findTraderItem calls skip it, together with
        // the price actually charged.
        return new Pair<Equippable, Integer>(equippable, cost);
    }

    public static Collection<DropEntry> getMerchantStock(DataStore<?> dataStore) {
        // The list is created only when the first held item is found; if the player holds none,
        // the shared empty list is returned, and callers must not modify it.
        Collection<DropEntry> result = null;
        for (ItemType item : ItemStats.getTrashItems()) {
            int amount = dataStore.getItemCount(item);
            if (amount > 0) {
                if (result == null) {
                    result = new ArrayList<DropEntry>();
                }
                DropEntry entry = new DropEntry();
                entry.item = item;
                entry.quantity = amount;
                result.add(entry);
            }
        }

        return result != null ? result : Collections.<DropEntry>emptyList();
    }

    public static boolean shouldShowMerchant(DataStore<?> dataStore) {
        // A locked merchant is hidden whatever the stock or view time.
        if (!UnlockStats.isUnlocked(Unlockable.TRADER, dataStore)) {
            return false;
        }

        // A view time at or after the NORMAL queue time, combined with no held trash items, hides
        // the merchant; every other combination shows it.
        long lastTime = dataStore.getMiscTimestamp(PlayerTimestampType.LAST_MERCHANT_VIEW_TIME);
        long resetTime = dataStore.getQueueTime(MerchantType.NORMAL);
        if (lastTime >= resetTime && getMerchantStock(dataStore).isEmpty()) {
            // They have seen the merchant since we last reset it and hold
            // none of the listed items, so don't show him
            return false;
        }

        return true;
    }

}
