/*
 * Tooltip for reels that keeps the base layout and the item's own localized description. The text
 * is wrapped and fills its cell, instead of the base version's unwrapped label with negative top
 * padding.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.prirevik.common.text.label.StyledLabel;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.arena.ItemType;
import com.prirevik.dragonslayer.enummap.LocalizedStrings;
import com.prirevik.dragonslayer.ui.AtlasSkin;

/**
 * Item info panel for reels
 */
public class ReelItemPanel extends ItemInfoPanel {

    public ReelItemPanel(AtlasSkin skin, ItemType itemType, boolean isLeft) {
        super(skin, itemType, isLeft);
    }

    /** Adds the reel description as wrapped text */
    @Override
    protected void addDescription() {
        StyledLabel description = new StyledLabel(LocalizedStrings.getItemDescription(itemType), bodyStyle, AppHolder.app.getFontProvider());
        description.setWrap(true);
        descriptionTable.add(description).expand().fill().left();
    }
}
