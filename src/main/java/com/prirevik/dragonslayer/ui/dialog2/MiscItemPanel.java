/*
 * Tooltip for miscellaneous items whose description depends on what the item gives. Experience
 * items get the experience text, dust gets the enchant-point text, and everything else gets the
 * plain localized description, all wrapped.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.prirevik.common.text.label.StyledLabel;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.arena.ItemType;
import com.prirevik.dragonslayer.enummap.LocalizedStrings;
import com.prirevik.dragonslayer.game.data.item.ItemStat;
import com.prirevik.dragonslayer.game.data.item.ItemStats;
import com.prirevik.dragonslayer.game.data.item.enchanting.EnchantingStats;
import com.prirevik.dragonslayer.ui.AtlasSkin;
import com.prirevik.dragonslayer.text.TextKeys;

/** Item Info Panel for miscellaneous items */
public class MiscItemPanel extends ItemInfoPanel {

    public MiscItemPanel(AtlasSkin skin, ItemType itemType, boolean isLeft) {
        super(skin, itemType, isLeft);
    }

    /** Adds a message specific to exp and dust items */
    @Override
    protected void addDescription() {
        StyledLabel description = null;
        // EXP_GIVEN is checked first, so an item with EXP_GIVEN 50 gets the experience text with
        // 50 even if it also counts as dust.
        int expGiven = (int) ItemStats.getValue(itemType, ItemStat.EXP_GIVEN);
        if (expGiven > 0) {
            description = new StyledLabel(TextKeys.expItemDescription.format(expGiven), bodyStyle, AppHolder.app.getFontProvider());
        }
        else if (EnchantingStats.isDust(itemType)) {
            // The dust text shows ENCHANT_POINTS truncated to an int.
            int pointsGiven = (int) ItemStats.getValue(itemType, ItemStat.ENCHANT_POINTS);
            description = new StyledLabel(TextKeys.dustItemDescription.format(pointsGiven), bodyStyle, AppHolder.app.getFontProvider());
        }
        
        // Reached only when the item gives no experience and is not dust.
        if (description == null) {
            description = new StyledLabel(LocalizedStrings.getItemDescription(itemType), bodyStyle, AppHolder.app.getFontProvider());
        }
        
        description.setWrap(true);
        descriptionTable.add(description).expand().fill().left();
    }
}
