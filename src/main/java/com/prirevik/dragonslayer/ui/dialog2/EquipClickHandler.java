/*
 * Decides what happens when an equipment slot is tapped in the hero summary window. It looks up
 * the gear type the hero uses in that slot. It then shows one of four things: a toast if that gear
 * belongs to a content update that is not active yet, a comparison table if the gear is already
 * equipped, the equip dialog, or an item chain panel. Every path shares two callbacks, one that
 * re-shows the hero when a dialog closes and one that plays equip feedback on success.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.arena.ActiveContentUpdateType;
import com.prirevik.dragonslayer.arena.ItemSlot;
import com.prirevik.dragonslayer.arena.ItemType;
import com.prirevik.dragonslayer.game.CommandCallback;
import com.prirevik.dragonslayer.game.campaign.EquipStatus;
import com.prirevik.dragonslayer.game.campaign.EquipmentRules;
import com.prirevik.dragonslayer.game.data.item.CraftingStats;
import com.prirevik.dragonslayer.game.data.item.ItemStats;
import com.prirevik.dragonslayer.game.data.unit.UnitStats;
import com.prirevik.dragonslayer.game.entity.ProfileStatus;
import com.prirevik.dragonslayer.ui.dialog.ItemComparisonTable;
import com.prirevik.dragonslayer.herocard.EquipItemDialog;
import com.prirevik.dragonslayer.herocard.ItemEquipCallback;
import com.prirevik.dragonslayer.text.TextKeys;

class EquipClickHandler implements ResultCallback2 {
    final HeroSummaryWindow window;

    EquipClickHandler(HeroSummaryWindow window) {
        this.window = window;
    }

    @Override
    public void accept(EquipSlot widget, ItemSlot item) {
        // The gear type comes from the hero's kind, state and slot, so the same slot can map to a
        // different item as the hero's state changes.
        final ItemType equipped = UnitStats.getHeroGearStat(window.hero.getKind(), window.hero.getState(), item);
        CloseListener closeListener = new EquipRefreshCallback(this);
        CommandCallback onSuccess = new EquipFeedbackCallback(this, item, widget, equipped);

        final boolean hasOwnedItem = window.playerProfile.getItemCount(equipped) > 0;
        final boolean canCraft = CraftingStats.getPartCount(equipped) > 0;
        // True when the hero already has an ability in this slot; it only matters when the status
        // is not EQUIPPED.
        final boolean slotUnlocked = window.hero.getAbility(item) != null;

        ItemEquipCallback equipCraft = new CraftCallback(this, equipped, item, onSuccess);
        final ActiveContentUpdateType update = ItemStats.getContentUpdate(equipped);
        // The item's update must be known and its ordinal must not exceed the active update's
        // ordinal. Example: an item update with ordinal 3 while the active update has ordinal 2
        // shows the toast below instead.
        if (update != ActiveContentUpdateType.UNKNOWN && update.ordinal() <= AppHolder.app.getActiveContentUpdate().ordinal()) {
            final EquipStatus equipStatus = EquipmentRules.getEquipStatus(window.playerProfile, window.hero, item, AppHolder.app.getActiveContentUpdate());
            boolean canEquip = false;

            // canEquip becomes true only for an owned item whose status is READY_TO_EQUIP or
            // TOO_LOW_LEVEL_EQUIP; every other status leaves it false.
            if (hasOwnedItem) {
                if (equipStatus == EquipStatus.READY_TO_EQUIP) {
                    canEquip = true;
                }

                if (equipStatus == EquipStatus.TOO_LOW_LEVEL_EQUIP) {
                    canEquip = true;
                }
            }

            // the pop-up always shows while something is in the slot
            boolean showEquipPopUp = true;
            // With an empty slot, the equip dialog appears only when canEquip holds; otherwise the
            // chain panel below is shown.
            if (!slotUnlocked) {
                showEquipPopUp = canEquip;
            }

            // EQUIPPED takes priority over both dialogs; if the hero has no ability in the slot
            // despite that status, nothing is shown.
            if (equipStatus == EquipStatus.EQUIPPED) {
                ProfileStatus equippedAbility = window.hero.getAbility(item);
                if (equippedAbility != null) {
                    new ItemComparisonTable(window.hero, item, equippedAbility).show();
                }
            } else if (showEquipPopUp) {
                EquipItemDialog dialog = new EquipItemDialog(equipped, window.hero, item, widget, equipCraft);
                dialog.setCloseListener(closeListener);
                dialog.show();
            } else {
                // The chain panel gets the hero's level plus the same success and craft callbacks
                // as the dialog path.
                new ItemChainPanel(equipped, window.hero.getLevel(), onSuccess, equipCraft).show();
            }
        } else {
            AppHolder.app.getScreenManager().getCurrentScreen().showToast(TextKeys.purpleItemUpdate);
        }
    }

}
