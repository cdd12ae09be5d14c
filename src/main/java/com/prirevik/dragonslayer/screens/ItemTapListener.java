/*
 * Handles a tap on one material card: it refuses the tap with a message when no gear slot is
 * chosen or the gear panel reports the slot cannot take more, and silently when no copies are
 * left. Otherwise it adds one of the type to the screen's selection and refreshes that card's
 * count. Returning false marks the tap as refused.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.prirevik.dragonslayer.arena.ItemType;
import com.prirevik.dragonslayer.ui.dialog2.ActorTimingBase;
import com.prirevik.dragonslayer.ui.dialog2.ItemCard;
import com.prirevik.dragonslayer.text.TextKeys;

class ItemTapListener extends ActorTimingBase {

    final EnchantGroupView owner;
    final EnchantingScreen screen;
    final ItemCard item;
    final ItemType type;

    ItemTapListener(EnchantGroupView o, Actor event, EnchantingScreen g, ItemCard i, ItemType t) {
        super(event);
        owner = o;
        screen = g;
        item = i;
        type = t;
    }

    @Override
    protected boolean onClick(Actor actor, int repeatCount, int times) {
        // The checks run in this order, so a missing slot is reported before any star limit.
        if (owner.screen.gearPanel.getSlot() == null) {
            owner.screen.showError(TextKeys.enchantChooseGearSlotError);
            return false;
        } else if (owner.screen.gearPanel.canEnchant()) {
            owner.screen.showError(TextKeys.enchantAtMaxStars);
            return false;
        } else if (owner.screen.gearPanel.canEnchantWithPending()) {
            // Only the first click shows the full-stars error, so held repeats refuse without a
            // repeat message.
            if (repeatCount == 0) {
                owner.screen.showError(TextKeys.enchantFullStarsReady);
            }
            return false;
        }


        // Checked after the gear checks, so an empty card never shows a gear message or changes
        // the selection.
        if (owner.availableCount(item) <= 0) {
            return false;
        }

        // Selection comes first so the refresh below reads the new count; for example 3 owned with
        // 2 already selected drops the card to 0 and disables it.
        owner.screen.addSelection(type);
        owner.refreshItem(item);
        return true;
    }

    @Override
    protected void onPress(Actor actor) {
    }

    @Override
    protected void onRelease(Actor actor, int repeatCount) {
    }
}
