/*
 * Builds one framed cell of enchanting materials, with a card per item type in rows of four and
 * the group's signed point value badge on top. Each card's count is what the player owns minus
 * what the screen has already selected, so a card dims and disables once every copy is queued. The
 * cards share the screen's selectionCounts with every other group view, which is why the panel
 * refreshes them by type after a selection changes.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.dragonslayer.arena.ItemType;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.UiFactory;
import com.prirevik.dragonslayer.ui.dialog2.ItemCard;

import java.util.ArrayList;
import java.util.List;

/**
 * View for a group of items (1 or more).
 */
class EnchantGroupView extends Stack {

    final EnchantingScreen screen;

    private List<ItemCard> itemViews = new ArrayList<>();


    public EnchantGroupView(final EnchantingScreen enchantingScreen, EnchantGroup group, boolean showPoints) {
        screen = enchantingScreen;
        // Stack children layer in add order: this dark background first, then the card table, then
        // the points badge last so it draws over the cards.
        add(UiFactory.createColoredBox(enchantingScreen.assets, 0, 0, 0, 0.4f, true));

        Table itemTable = new Table();
        itemTable.pad(UiUtils.scaleDp(5)).padTop(UiUtils.scaleDp(10));
        int x = 0;
        for (ItemType i : group.items) {
            // The row breaks before the fifth card, so six items lay out as four, then two.
            if (x > 3) {
                itemTable.row();
                x = 0;
            }
            final ItemCard itemCard = new ItemCard(enchantingScreen.assets, i, AppHolder.app.getPlayerState().getItemCount(i));
            itemCard.setEnabledFlag(true);
            itemCard.setHideOne(true);
            refreshItem(itemCard);

            itemCard.addListener(new ItemTapListener(this, itemCard, enchantingScreen, itemCard, i));
            itemTable.add(itemCard).size(UiUtils.widthPercent(6)).pad(UiUtils.scaleDp(2));
            itemViews.add(itemCard);
            x++;
        }

        if (showPoints) {
            // Only actors count as children, so this adds 4 - n empty cells for n cards; one card
            // gets three blanks and keeps the cell four cards wide. With four or more cards
            // nothing is added.
            for (int i = itemTable.getChildren().size; i < 4; i++) {
                itemTable.add().size(UiUtils.widthPercent(6)).pad(UiUtils.scaleDp(2));
            }
        }

        add(itemTable);

        Image energyImg = new Image(enchantingScreen.assets.getDrawable("base/enchanting_energy"), Scaling.fit);
        Label label = UiFactory.createLabel(UiUtils.formatSignedCount(group.enchantPoints), FontFace.Klepto_Shadow, 14, "white");
        Table t = new Table();
        // The negative padding pulls the energy icon up and left, out past the table's top corner.
        t.add(energyImg).size(UiUtils.widthPercent(4)).expandY().top().padTop(UiUtils.widthPercent(-2)).padRight(UiUtils.widthPercent(-1));
        t.add(label).expand().top().left().padTop(label.getPrefHeight() * -0.4f);

        add(t);
    }

    /**
     * Cards not yet in selectionCounts count as fully available; for example 5 owned with 2
     * selected gives 3.
     */
    int availableCount (ItemCard item) {
        int total = AppHolder.app.getPlayerState().getItemCount((ItemType) item.getItem());
        if (screen.selectionCounts.containsKey(item.getItem())) {
            return total - screen.selectionCounts.get(item.getItem());
        } else {
            return total;
        }
    }

    /**
     * At zero the card fades to 30% alpha and is disabled; any positive count restores full alpha
     * so a card re-enables when its selection is released.
     */
    final void refreshItem(ItemCard item) {
        int avail = availableCount(item);
        item.setCount(avail);
        if (avail == 0) {
            item.getColor().a = 0.3f;
            item.setEnabledFlag(false);
        } else {
            item.getColor().a = 1;
            item.setEnabledFlag(true);
        }
    }

    public void refreshItemOfType(ItemType type) {
        for (ItemCard item : itemViews) {
            // Stops at the first matching card, so only one card per type in a group is refreshed.
            if (item.getItem() == type) {
                refreshItem(item);
                break;
            }
        }
    }

    public void refreshAll() {
        for (ItemCard item : itemViews) {
            refreshItem(item);
        }
    }
}
