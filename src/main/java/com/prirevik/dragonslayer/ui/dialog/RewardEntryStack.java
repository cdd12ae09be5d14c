/*
 * Draws one required item as a row over a translucent black box: its card, its localized name and
 * a large count such as "x3" for a count of 3.
 */
package com.prirevik.dragonslayer.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.common.text.label.StyledLabel;
import com.prirevik.dragonslayer.enummap.LocalizedStrings;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.arena.ItemSummary;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.UiFactory;
import com.prirevik.dragonslayer.ui.dialog2.ItemCard;

/**
 * Displays the item and count
 */
class RewardEntryStack extends Stack {

    final RewardListWindow owner;

    public RewardEntryStack(RewardListWindow parent, ItemSummary entry) {
        super();
        this.owner = parent;

        // The background is added first, so it draws beneath the row's table.
        Image bg = UiFactory.createColoredBox(owner.assets, 0.0f, 0.0f, 0.0f, 0.4f, true);
        ItemCard card = new ItemCard(owner.assets, entry.item);
        StyledLabel itemName = UiFactory.createLabel(LocalizedStrings.getItemName(entry.item), FontFace.Klepto_Shadow, 16, "white");
        StyledLabel itemCount = UiFactory.createLabel("x" + entry.count, FontFace.Klepto_Shadow, 30, "white");

        Table table = new Table();
        // The card is heightPercent(15) square with negative heightPercent(2) padding, so it
        // overflows its cell on every side.
        table.add(card).size(UiUtils.heightPercent(15)).pad(UiUtils.heightPercent(-2));
        // The left padding of 2% height plus 5dp moves the name clear of the card's overflow.
        table.add(itemName).expandX().left().padLeft(UiUtils.heightPercent(2) + UiUtils.scaleDp(5));
        // The count sits at the right end, with 5dp between it and the edge.
        table.add(itemCount).padRight(UiUtils.scaleDp(5));

        add(bg);
        add(table);
    }

}
