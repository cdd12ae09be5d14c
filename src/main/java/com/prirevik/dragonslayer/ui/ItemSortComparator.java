/*
 * Sorts item types for an inventory list. The keys are a category rank from SortOrders, then
 * rarity, then how many the current player holds, then enum position. Counts are read from the
 * global player profile on every comparison, so the order can change as holdings change between
 * sorts.
 */
package com.prirevik.dragonslayer.ui;

import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.game.data.item.ItemCategory;
import com.prirevik.dragonslayer.game.data.item.ItemStats;
import com.prirevik.dragonslayer.game.entity.PlayerProfile;
import com.prirevik.dragonslayer.arena.ItemType;
import com.prirevik.dragonslayer.arena.Rarity;

import java.util.Comparator;

final class ItemSortComparator implements Comparator {
    ItemSortComparator() {
    }

    @Override // java.util.Comparator
    public int compare(Object obj0, Object obj1) {
        return compareItems((ItemType) obj0, (ItemType) obj1);
    }

    public int compareItems(ItemType item1, ItemType item2) {
        PlayerProfile profile = AppHolder.app.getPlayerState();
        ItemCategory category1 = ItemStats.getCategory(item1);
        ItemCategory category2 = ItemStats.getCategory(item2);
        // The lower category rank sorts first.
        int rank1 = SortOrders.itemTypeRank(category1);
        int rank2 = SortOrders.itemTypeRank(category2);
        if (rank1 < rank2) {
            return -1;
        }
        if (rank1 > rank2) {
            return 1;
        }
        // When item1 is MISC and the ranks match, RAID_TICKET sorts after the other item before
        // rarity is considered.
        if (category1 == ItemCategory.MISC && item1 != item2) {
            if (item1 == ItemType.RAID_TICKET) {
                return 1;
            }
            if (item2 == ItemType.RAID_TICKET) {
                return -1;
            }
        }
        Rarity rarity1 = ItemStats.getRarity(item1);
        Rarity rarity2 = ItemStats.getRarity(item2);
        // A higher rarity ordinal sorts first, so rarity order is descending.
        if (rarity1.ordinal() < rarity2.ordinal()) {
            return 1;
        }
        if (rarity1.ordinal() > rarity2.ordinal()) {
            return -1;
        }
        // The larger held count sorts first; for example, 12 held against 3 returns -1.
        int count1 = profile.getItemCount(item1);
        int count2 = profile.getItemCount(item2);
        if (count1 < count2) {
            return 1;
        }
        if (count1 > count2) {
            return -1;
        }
        // The final tie-break puts the later enum constant first; 0 is returned only when both are
        // the same item.
        if (item1.ordinal() < item2.ordinal()) {
            return 1;
        }
        if (item1.ordinal() > item2.ordinal()) {
            return -1;
        }
        return 0;
    }
}
