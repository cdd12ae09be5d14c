package com.prirevik.dragonslayer.game.crafting;

import com.badlogic.gdx.utils.ObjectIntMap;
import com.prirevik.dragonslayer.ClientErrorException;
import com.prirevik.dragonslayer.events.error.ErrorCode;
import com.prirevik.dragonslayer.game.campaign.CurrencyUtil;
import com.prirevik.dragonslayer.game.data.item.CraftingStats;
import com.prirevik.dragonslayer.game.entity.DataStore;
import com.prirevik.dragonslayer.arena.CurrencyType;
import com.prirevik.dragonslayer.arena.ItemType;

/**
 * Contains methods to simply craft items, checking if they are able and spending gold and subtracting materials.
 */
public abstract class CraftingUtil {

    /**
     * Craft the item or bundle of items, check if you can craft it, and spend the gold and materials of the item.
     */
    public static boolean craft(DataStore<?> store, ItemType craftable) throws ClientErrorException {
        // Check if we can craft it first
        if (findMissingPart(store, craftable) != null) {
            // This is checked before anything is spent, so a failed craft leaves both currency and
            // parts untouched.
            throw new ClientErrorException(ErrorCode.CRAFTING_MISSING_PARTS);
        }

        // Try to spend gold
        int goldCost = CraftingStats.getCraftingGold(craftable);
        CurrencyType goldType = CraftingStats.getCraftingCurrency(craftable);
        // A cost of 0 or less spends nothing, so free recipes skip the currency call.
        if (goldCost > 0) {
            CurrencyUtil.spendCurrency(store, goldType, goldCost, new String[] { "craft", craftable.name() });
        }

        // Remove all the parts for the crafting cost from ourselves
        for (int i = 0; i < CraftingStats.getPartCount(craftable); ++i) {
            ItemType partType = CraftingStats.getPartType(craftable, i);
            int amountNeeded = CraftingStats.getPartQuantity(craftable, i);
            store.removeItem(partType, amountNeeded, new String[] { "craft" });
        }

        // Give the final crafted item to ourselves
        store.addItem(craftable, 1, false, new String[] { "craft" });

        return true;
    }

    /**
     * If all parts required to craft the item or bundle are available to the player, returns null. Otherwise, returns the first item type the player is missing.
     */
    public static ItemType findMissingPart(DataStore<?> store, ItemType craftable) {
        // A recipe with no parts can always be crafted.
        if (CraftingStats.getPartCount(craftable) == 0) {
            return null;
        }

        // If player has enough of every part type, they can craft it. We use
        // this map instead of looking through all of the parts recipes every
        // time because one crafting recipe is allowed to use two of the same
        // type of part.
        ObjectIntMap<ItemType> requiredParts = new ObjectIntMap<ItemType>(8);
        for (int i = 0; i < CraftingStats.getPartCount(craftable); ++i) {
            ItemType partType = CraftingStats.getPartType(craftable, i);
            int amountNeeded = CraftingStats.getPartQuantity(craftable, i);
            int currentAmount = requiredParts.get(partType, 0);
            // Quantities are summed per type. For example, entries of 2 and 3 of the same part
            // need 5 in total.
            requiredParts.put(partType, currentAmount + amountNeeded);
        }

        // Iterate through the map and check to see if player has enough
        for (ObjectIntMap.Entry<ItemType> requirement : requiredParts.entries()) {
            if (store.getItemCount(requirement.key) < requirement.value) {
                return requirement.key;
            }
        }

        return null;
    }
}
