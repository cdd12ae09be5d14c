/*
 * Mutable result of a rarity promotion: the promoted hero, reward summaries built from the gear
 * refund, and the gear removed.
 */
package com.prirevik.dragonslayer.game.campaign;

import com.prirevik.dragonslayer.game.entity.EquippedItem;
import com.prirevik.dragonslayer.game.entity.Inventory;
import com.prirevik.dragonslayer.arena.ItemSummary;

import java.util.List;

public class PromotionResult<H extends Inventory<?>> {
    public H hero;
    public List<ItemSummary> requirements;
    public List<EquippedItem> equippedItems;
}
