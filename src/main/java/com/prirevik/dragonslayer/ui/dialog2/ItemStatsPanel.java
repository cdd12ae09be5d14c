/*
 * Item tooltip that replaces the description with one row for each visible, nonzero stat of the
 * item, in the order ItemStat.getAll() returns them.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.prirevik.common.text.label.StyledLabel;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.arena.ItemType;
import com.prirevik.dragonslayer.enummap.LocalizedStrings;
import com.prirevik.dragonslayer.game.data.item.ItemStat;
import com.prirevik.dragonslayer.game.data.item.ItemStats;
import com.prirevik.dragonslayer.ui.AtlasSkin;
import com.prirevik.dragonslayer.text.TextKeys;

/**
 * Item info panel rendering all the stats of the item
 */
public class ItemStatsPanel extends ItemInfoPanel {
    
    public ItemStatsPanel(AtlasSkin skin, ItemType itemType, boolean isLeft) {
        super(skin, itemType, isLeft);
    }

    @Override
    protected void addDescription() {
        for (ItemStat stat : ItemStat.getAll()) {

            // Skip stats that don't show to the user
            if (stat == ItemStat.ENCHANT_POINTS || stat.isPriceStat()) {
                continue;
            }
            
            // Enchant points and price stats are skipped before this read, so they never show even
            // when nonzero.
            float itemValue = ItemStats.getValue(itemType, stat);
            // A zero value gives no row, so an item with no visible stats leaves descriptionTable
            // empty.
            if (itemValue == 0) {
                continue;
            }

            // Resistance stats use the percent template whatever their sign; for all other stats
            // the sign picks the subtractive or additive template.
            if (stat.isResistanceStat()) {
                descriptionTable.add(new StyledLabel(
                        TextKeys.itemStatPercent.format(LocalizedStrings.getDisplayName(stat), (int) itemValue),
                        bodyStyle, AppHolder.app.getFontProvider())).left().expand();
            } else if (itemValue < 0) {
                // The cast truncates toward zero, so 12.9 shows as 12 and -3.7 as -3.
                descriptionTable.add(new StyledLabel(
                        TextKeys.itemStatSubtractive.format(LocalizedStrings.getDisplayName(stat), (int) itemValue), bodyStyle,
                        AppHolder.app.getFontProvider())).left().expand();
            } else {
                descriptionTable.add(new StyledLabel(
                        TextKeys.itemStatAdditive.format(LocalizedStrings.getDisplayName(stat), (int) itemValue), bodyStyle,
                        AppHolder.app.getFontProvider())).left().expand();
            }

            // Ending the row gives each stat its own line.
            descriptionTable.row();
        }
    }
}
