/*
 * Item tooltip for hero items. The empty requirements override drops both the level line and the
 * owned-count line, and the description shows the linked hero's wrapped short description instead
 * of the item's.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.prirevik.common.text.label.StyledLabel;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.arena.ItemType;
import com.prirevik.dragonslayer.arena.UnitType;
import com.prirevik.dragonslayer.enummap.LocalizedStrings;
import com.prirevik.dragonslayer.game.data.item.ItemStats;
import com.prirevik.dragonslayer.ui.AtlasSkin;

public class HeroItemPanel extends ItemInfoPanel {

    public HeroItemPanel(AtlasSkin skin, ItemType itemType, boolean isLeft) {
        super(skin, itemType, isLeft);
    }
    
    @Override
    protected void addRequirements() {
        // Don't add a requirements table
    }

    @Override
    protected void addDescription() {
        // The item maps to a unit type through ItemStats.getHeroType, so the text comes from that
        // unit rather than from the item itself.
        UnitType unitType = ItemStats.getHeroType(itemType);
        StyledLabel label = new StyledLabel(LocalizedStrings.getUnitShortDescription(unitType), bodyStyle, AppHolder.app.getFontProvider());
        label.setWrap(true);
        descriptionTable.add(label).expand().fill().left();
    }
}
