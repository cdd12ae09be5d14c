package com.prirevik.dragonslayer.herocard;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.arena.ActiveContentUpdateType;
import com.prirevik.dragonslayer.arena.ItemSlot;
import com.prirevik.dragonslayer.arena.ItemType;
import com.prirevik.dragonslayer.enummap.LocalizedStrings;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.game.data.item.ItemStat;
import com.prirevik.dragonslayer.game.data.item.ItemStats;
import com.prirevik.dragonslayer.game.entity.UnitStatBlock;
import com.prirevik.dragonslayer.game.tutorial.TutorialTarget;
import com.prirevik.dragonslayer.text.TextKeys;
import com.prirevik.dragonslayer.ui.ButtonStyle;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.UiFactory;
import com.prirevik.dragonslayer.ui.dialog2.EquipSlot;
import com.prirevik.dragonslayer.ui.dialog2.ItemInfoPopup;
import com.badlogic.gdx.scenes.scene2d.PBStage;

/**
 * This is the RPG Dialog popup that will show a gear item and a button to equip the item.
 */

public class EquipItemDialog extends ItemInfoPopup {
    /** The level of the hero we're equipping from */
    private int level;

    /** 
     * Create a new EquipItemDialog
     * @param item The item to equip to the hero
     * @param hero The hero to equip the item to
     * @param slot The slot that the item is being equipped to
     * @param eslot The equip slot
     * @param eventCallback Called when the equip button is clicked, may be null.
     */
    public EquipItemDialog(ItemType item, UnitStatBlock hero, ItemSlot slot, EquipSlot eslot, ItemEquipCallback eventCallback) {
        // The parent must be built first, since detailTable, borderContent, assets and playerState
        // used below come from it.
        super(item);
        // This value, read from getLevel, is what blockInput later returns.
        level = hero.getLevel();

        // add stat text rows
        detailTable.add(buildStatRows()).expandX().left();

        // Starts a new row so the reward label sits under the stat rows.
        detailTable.row();
        detailTable.add(buildRewardLabel()).expandX().fillX();

        // The hero qualifies when getLevel is at least the item's REQUIRED_LEVEL stat.
        boolean validHero = hero.getLevel() >= ItemStats.getValue(item, ItemStat.REQUIRED_LEVEL);
        // The account must hold at least one of this item for the equip button to appear.
        boolean validAccount = this.playerState.getItemCount(item) > 0;
        // A slot counts as empty only when getAbility returns null for it.
        boolean emptySlot = hero.getAbility(slot) == null;

        // Compares against this.item, set by the parent constructor.
        ActiveContentUpdateType contentUpdate = ItemStats.getContentUpdate(this.item);
        // An item is treated as new when its content update is UNKNOWN or its ordinal is past the
        // current one, so gear from a later update can't be equipped.
        boolean isNew = contentUpdate == ActiveContentUpdateType.UNKNOWN || contentUpdate.ordinal() > AppHolder.app.getActiveContentUpdate().ordinal();
        
        // Stays null when the hero qualifies and the slot is empty but the account holds none of
        // the item; then no button is added.
        Button button = null;
        // Any blocking condition shows only an OK button that closes the dialog.
        if ((!validHero) || (!emptySlot) || (isNew)) {
            button = UiFactory.createLabeledButtonWithFont(assets, TextKeys.ok, FontFace.Klepto_Shadow, 16, ButtonStyle.BLUE);
            button.addListener(new EquipDialogCloseListener(this));
        } else if (validAccount && emptySlot) {
            button = UiFactory.createLabeledButtonWithFont(assets, TextKeys.equip, FontFace.Klepto_Shadow, 18, ButtonStyle.BLUE);
            button.padRight(UiUtils.scaleDp(35.0f)).padLeft(UiUtils.scaleDp(35.0f));
            // The tutorial finds this button by this name, so renaming the enum constant breaks
            // the tutorial step.
            button.setName(TutorialTarget.EQUIP_GEAR_PROMPT_EQUIP_BUTTON.name());
            PBStage.disableClickSound(button);
            button.addListener(new EquipClickListener(this, eventCallback, item));
        }

        // The button is added straight to borderContent; buttonTab is built but never attached.
        if (button != null) {
            Table buttonTab = new Table();
            buttonTab.add(button);
            // Negative bottom padding of 30% of the button height lets it overhang the dialog
            // border.
            borderContent.add(button).expand().bottom().padBottom(-button.getPrefHeight() * 0.3f);
        }
    }

    @Override
    protected int getPlayerLevel() {
        return level;
    }

    /**
     * Generates a table for the statistics of this item.
     * @return A Table filled with information about this item.
     */
    protected Table buildStatRows() {
        // Lists only base stats whose value is non-zero, one bulleted row each.
        Table statsTable = new Table(assets);
        for (ItemStat stat : ItemStat.BASE_STATS) {
            float statVal = ItemStats.getValue(item, stat);
            // Stats that are exactly zero get no row.
            if (statVal != 0) {
                statsTable.row();

                // bullet points
                statsTable.add(new Image(assets.getDrawable("base/bullet"))).left().padRight(UiUtils.scaleDp(-2.0f)).size(UiUtils.scaleDp(8)).padLeft(UiUtils.scaleDp(8));

                // the stat string
                if (stat.isResistanceStat()) {
                    // Resistance stats use the percent format whatever their sign.
                    statsTable.add(UiFactory.createLabel(TextKeys.itemStatPercent.format(LocalizedStrings.getDisplayName(stat), Integer.valueOf((int) statVal)), FontFace.Swanse_Shadow, 14, "white")).left().padLeft(UiUtils.scaleDp(8));
                } else {
                    // Other stats pick a subtractive or additive format by sign; the value is cut
                    // to an int, so 2.7 shows as 2.
                    if (statVal < 0) {
                        statsTable.add(UiFactory.createLabel(TextKeys.itemStatSubtractive.format(LocalizedStrings.getDisplayName(stat), Integer.valueOf((int) statVal)), FontFace.Swanse_Shadow, 14, "white")).left().padLeft(UiUtils.scaleDp(8));
                    } else {
                        statsTable.add(UiFactory.createLabel(TextKeys.itemStatAdditive.format(LocalizedStrings.getDisplayName(stat), Integer.valueOf((int) statVal)), FontFace.Swanse_Shadow, 14, "white")).left().padLeft(UiUtils.scaleDp(8f));
                    }
                }
            }
        }
        // Empty if every base stat is zero.
        return statsTable;
    }
}
