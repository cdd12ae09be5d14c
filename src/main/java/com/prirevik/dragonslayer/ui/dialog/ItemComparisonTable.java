package com.prirevik.dragonslayer.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.dragonslayer.enummap.LocalizedStrings;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.game.data.item.ItemStat;
import com.prirevik.dragonslayer.arena.ItemSlot;
import com.prirevik.dragonslayer.ui.dialog2.ItemInfoPopup;

import java.util.Map;

/**
 * Popup for an item the unit already has equipped: the icon container shows an "equipped" label,
 * and the value and requirement labels are hidden.
 */
public class ItemComparisonTable extends ItemInfoPopup {
    public ItemComparisonTable(com.prirevik.dragonslayer.game.entity.UnitStatBlock unit, ItemSlot itemSlot, com.prirevik.dragonslayer.game.entity.ProfileStatus profile) {

        // The base class is built from the profile's rank, and the stars, stat rows and base
        // values below are all looked up from that same rank.
        super(profile.getItemType());

        // Sets the item's level, if there is one.
        if (profile.getLevel() > 0) {
            // Gets the maximum enchantment level for the item's rarity.
            int maxEnchantmentLevel = com.prirevik.dragonslayer.game.data.item.enchanting.EnchantingStats.getMaxLevel(com.prirevik.dragonslayer.game.data.item.ItemStats.getRarity(profile.getItemType()));
            // A star count is drawn only when the level is above zero, and the maximum depends on
            // the rarity of the rank. A level of 0 leaves the icon without stars.
            itemIcon.setStars(profile.getLevel(), maxEnchantmentLevel, com.prirevik.dragonslayer.enummap.UiUtils.heightPercent(3.0f));
        }

        // Puts a label saying that the item is equipped into the icon container.
        com.prirevik.common.text.label.StyledLabel equippedLabel = com.prirevik.dragonslayer.ui.UiFactory.createLabel(com.prirevik.dragonslayer.text.TextKeys.itemEquipped, com.prirevik.dragonslayer.ui.FontFace.Swanse_Shadow, 14, "white");
        // This replaces whatever actor the base class put in the icon container.
        iconContainer.setActor(equippedLabel);

        // Hides the value and requirement labels.
        valueLabel.setVisible(false);
        requiredLabel.setVisible(false);

        // Creates a table to display the item's stats under the item icon.
        detailTable.add(this.buildStatTable(unit, itemSlot, profile)).expandX().left();

        // Ends the stat row, so the reward label goes on its own row under the stats.
        detailTable.row();

        // Adds the reward label under the stat table.
        detailTable.add(this.buildRewardLabel()).expandX().fillX().padTop(com.prirevik.dragonslayer.enummap.UiUtils.scaleDp(3));

    }

    /**
     * Creates and returns a <code>Table</code> listing the stats that the item in the given
     * <code>ItemSlot</code> grants the given <code>UnitStatBlock</code>, each with its
     * difference from the item's base value.
     */
    protected Table buildStatTable(com.prirevik.dragonslayer.game.entity.UnitStatBlock unit, ItemSlot itemSlot, com.prirevik.dragonslayer.game.entity.ProfileStatus profile) {

        Table statReportTable = new Table(this.assets);

        // One entry is read for each stat that UnitStats reports for the unit's item in this slot.
        // The map's iteration order sets the order of the rows.
        for (Map.Entry<com.prirevik.dragonslayer.game.data.item.ItemStat, Float> itemStat : com.prirevik.dragonslayer.game.data.unit.UnitStats.getStatsForSlot(unit, itemSlot).entrySet()) {

            // Gets the total item stat the equipped item grants the unit.
            float item = itemStat.getValue();

            // Gets the base item stat for the item.
            float profileBonus = com.prirevik.dragonslayer.game.data.item.ItemStats.getValue(profile.getItemType(), itemStat.getKey());

            // Gets the difference between the equipped stat value
            // and the base stat value.
            float difference = item - profileBonus;

            // A row table is made even when nothing will be added to the stat table. For a zero
            // stat with a non-zero difference, the difference label is added to this table but
            // never shown.
            Table topRowTable = new Table();

            ItemStat key = itemStat.getKey();

            // If the stat isn't 0, then it's displayed in the table.
            if (item != 0) {

                statReportTable.row();

                statReportTable.add(topRowTable).expandX().left();

                topRowTable.add(new Image(this.assets.getDrawable("base/bullet"))).left()
                        .padRight(com.prirevik.dragonslayer.enummap.UiUtils.scaleDp(-2)).size(com.prirevik.dragonslayer.enummap.UiUtils.scaleDp(8)).padLeft(com.prirevik.dragonslayer.enummap.UiUtils.scaleDp(8));

                if (key.isResistanceStat()) {

                    // Resistance stats use the percent format and take priority over the sign
                    // check, so a negative resistance still uses this format. The base value is
                    // cut to an int, so 2.7 shows as 2.
                    topRowTable.add(com.prirevik.dragonslayer.ui.UiFactory.createLabel(com.prirevik.dragonslayer.text.TextKeys.itemStatPercent.format(com.prirevik.dragonslayer.enummap.LocalizedStrings.getDisplayName(key), (int) profileBonus), com.prirevik.dragonslayer.ui.FontFace.Swanse_Shadow, 14, "white"))
                            .left().padLeft(com.prirevik.dragonslayer.enummap.UiUtils.scaleDp(8));

                }
                else if (profileBonus < 0) {

                    // A negative base value uses the subtractive format. The cast to int truncates
                    // toward zero, so -1.5 shows as -1.
                    topRowTable.add(com.prirevik.dragonslayer.ui.UiFactory.createLabel(com.prirevik.dragonslayer.text.TextKeys.itemStatSubtractive.format(LocalizedStrings.getDisplayName(key), (int) profileBonus), com.prirevik.dragonslayer.ui.FontFace.Swanse_Shadow, 14, "white"))
                            .left().padLeft(com.prirevik.dragonslayer.enummap.UiUtils.scaleDp(8));

                }
                else {

                    topRowTable.add(com.prirevik.dragonslayer.ui.UiFactory.createLabel(com.prirevik.dragonslayer.text.TextKeys.itemStatAdditive.format(LocalizedStrings.getDisplayName(key), (int) profileBonus), com.prirevik.dragonslayer.ui.FontFace.Swanse_Shadow, 14, "white"))
                            .left().padLeft(com.prirevik.dragonslayer.enummap.UiUtils.scaleDp(8));

                }

            }

            // If the stat differs from the base value, the difference
            // is displayed next to the stat.
            if (difference != 0) {

                // Resistance stats need a % symbol appended
                // to the difference string.
                if (key.isResistanceStat()) {


                    // The difference is the unit's stat minus the base stat, so it can be
                    // negative. It is always drawn in bright green whatever its sign. For example,
                    // 12 minus 10 gives a difference of 2.
                    topRowTable.add(com.prirevik.dragonslayer.ui.UiFactory.createLabel(UiUtils.formatSignedAmount(difference) + "%", com.prirevik.dragonslayer.ui.FontFace.Swanse_Shadow, 14, "bright_green"))
                            .padLeft(com.prirevik.dragonslayer.enummap.UiUtils.scaleDp(3));

                }
                else {

                    topRowTable.add(com.prirevik.dragonslayer.ui.UiFactory.createLabel(UiUtils.formatSignedAmount(difference), com.prirevik.dragonslayer.ui.FontFace.Swanse_Shadow, 14, "bright_green"))
                            .padLeft(com.prirevik.dragonslayer.enummap.UiUtils.scaleDp(3));

                }

            }

        }

        // If every stat is zero, the table comes back with no rows.
        return statReportTable;

    }

}
