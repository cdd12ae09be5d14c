/*
 * Shows the item card for one gear slot of a unit. When the unit has an ability in that slot it
 * shows that item with its star level; otherwise it shows the unit's listed gear for that slot,
 * greyed out under a dark box. A slot with no item at all leaves the view empty and attaches no
 * listener.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.dragonslayer.arena.ItemSlot;
import com.prirevik.dragonslayer.arena.ItemType;
import com.prirevik.dragonslayer.arena.Rarity;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.game.data.item.ItemStats;
import com.prirevik.dragonslayer.game.data.item.enchanting.EnchantingStats;
import com.prirevik.dragonslayer.game.data.unit.UnitStats;
import com.prirevik.dragonslayer.game.entity.ProfileStatus;
import com.prirevik.dragonslayer.game.entity.UnitStatBlock;
import com.prirevik.dragonslayer.ui.TapClickListener;
import com.prirevik.dragonslayer.ui.UiFactory;
import com.prirevik.dragonslayer.ui.dialog2.ItemCard;

import java.util.Map;

/**
 * Shows the item in one gear slot of a unit.
 */
class ItemSlotView extends Stack {

    final EnchantingScreen screen;

    private ItemSlot slot;

    public ItemSlotView(EnchantingScreen enchantingScreen, UnitStatBlock unit, ItemSlot slot, TapClickListener listener) {
        screen = enchantingScreen;
        this.slot = slot;

        // The ability decides the path below: with one, the item comes from it and stars are
        // shown; without one, the item comes from the hero gear table.
        ProfileStatus ability = unit.getAbility(slot);

        ItemType t = null;
        if (ability == null) {
            // Look up the slot's item for the unit's kind and state.
            for (Map.Entry entry : UnitStats.getHeroGearEntries(unit.getKind(), unit.getState())) {
                // The loop does not break, so if several entries match this slot the last one
                // wins.
                t = entry.getKey() == slot ? (ItemType) entry.getValue() : t;
            }
        } else {
            t = ability.getItemType();
        }

        if (t == null) {
            // No item for this slot yet.
            return;
        }

        ItemCard item = new ItemCard(enchantingScreen.assets, t);
        add(item);

        // Gear that is not owned and owned white-rarity gear get the same locked look, with no
        // stars.
        if (ability == null || ItemStats.getRarity(ability.getItemType()) == Rarity.WHITE) {
            item.setColor(0.5f, 0.5f, 0.5f, 0.2f);

            Image lock = UiFactory.createColoredBox(enchantingScreen.assets, 0, 0, 0, 0.3f, true);
            lock.setScaling(Scaling.fit);
            add(lock);
        } else {
            item.setEnabledFlag(true);
            // Stars are drawn as the ability level out of the maximum level for the item's rarity.
            int maxLevel = EnchantingStats.getMaxLevel(ItemStats.getRarity(ability.getItemType()));
            item.setStars(ability.getLevel(), maxLevel, UiUtils.widthPercent(2));
        }

        // Added in both branches, so a locked slot still reacts to taps.
        item.addListener(listener);
    }
}
