/*
 * Tooltip for trash items that keeps the base title, requirements and price. The description is
 * the same fixed itemTraderInfo text for every trash item, wrapped to fill its cell.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.prirevik.common.text.label.StyledLabel;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.arena.ItemType;
import com.prirevik.dragonslayer.ui.AtlasSkin;
import com.prirevik.dragonslayer.text.TextKeys;

/**
 * Item info description for trash items
 */
public class TrashItemPanel extends ItemInfoPanel {

    public TrashItemPanel(AtlasSkin skin, ItemType itemType, boolean isLeft) {
        super(skin, itemType, isLeft);
    }

    @Override
    protected void addDescription() {
        StyledLabel label = new StyledLabel(TextKeys.itemTraderInfo, bodyStyle, AppHolder.app.getFontProvider());
        label.setWrap(true);
        descriptionTable.add(label).expand().fill().left();
    }
}
