/*
 * Crafting slot panel for one item. On top of the ChainSlotBase layout it adds an item card and a
 * content column holding the name banner, required level and owned count, stat table, description
 * and an equip button. Two checks decide the equip button's colour and, through
 * ItemCraftButtonListener, whether pressing it closes the parent: whether any copy is owned, and
 * whether the slot index reaches the item's required level. Developer builds also get a button
 * that grants the item, and refresh runs the whole build again.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.common.text.label.FontStyle;
import com.prirevik.common.text.label.SmoothLabelStyle;
import com.prirevik.common.text.label.StyledLabel;
import com.prirevik.dragonslayer.BuildType;
import com.prirevik.dragonslayer.GameConfig;
import com.prirevik.dragonslayer.enummap.LocalizedStrings;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.game.data.item.ItemStat;
import com.prirevik.dragonslayer.game.data.item.ItemStats;
import com.prirevik.dragonslayer.game.tutorial.TutorialTarget;
import com.prirevik.dragonslayer.arena.ItemType;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.ui.ButtonStyle;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.UiFactory;
import com.prirevik.dragonslayer.text.TextKeys;

class ItemCraftPanel extends ChainSlotBase {

    /**
     * Chain panel that owns this slot; the equip listener calls its selectCallback and close.
     */
    final ItemChainPanel parent;

    public ItemCraftPanel(ItemChainPanel parent, ItemType itemType, int slotIndex) {
        super(parent, itemType, slotIndex, 0, null);
        this.parent = parent;
    }

    @Override
    protected void buildLayout() {
        super.buildLayout();
        Table rightPanelTable = new Table();
        Table content = new Table();
        content.pad(UiUtils.scaleDp(10.0F));

        // Add the item button
        float scaledItemSize = UiUtils.scaleDp(60.0F);
        // The card is pulled up and left by 30% of its size, and the name is padded past the rest.
        // At scale 1: an item of 60 gives an offset of 18, so the name starts 42 in.
        float scaledAwesomeSize = scaledItemSize * 0.3F;
        ItemCard itemCard = new ItemCard(chain.assets);
        itemCard.setItem(item);

        rightPanelTable.add(itemCard).size(scaledItemSize).expand().top().left().padLeft(-scaledAwesomeSize).padTop(-scaledAwesomeSize);

        // Add the item name banner across the top
        Stack nameStack = new Stack();
        // Black box at 40% alpha behind the name text.
        Image nameBacker = UiFactory.createColoredBox(chain.assets, 0.0F, 0.0F, 0.0F, 0.4F, false);
        String itemName = LocalizedStrings.getItemName(this.item);
        // Names over 18 characters drop to size 14: a 20-character name gets 14, an 18-character
        // one keeps 18.
        int fontSize = itemName.length() > 18 ? 14 : 18;
        SmoothLabelStyle nameStyle = new SmoothLabelStyle("Klepto", fontSize, Colors.get("white"), FontStyle.SHADOW, AppHolder.app.getFontProvider());
        StyledLabel nameLabel = new StyledLabel(itemName, nameStyle, AppHolder.app.getFontProvider());
        nameLabel.setWrap(true);
        Table labelTable = new Table();
        labelTable.add(nameLabel).minWidth(UiUtils.scaleDp(100.0F)).expandX().fillX().pad(UiUtils.scaleDp(2.0F)).padLeft(scaledItemSize - scaledAwesomeSize).padRight(UiUtils.scaleDp(5.0F));
        nameStack.add(nameBacker);
        nameStack.add(labelTable);
        // Minimum height matches the part of the card left below its overhang.
        content.add(nameStack).expandX().fillX().minHeight(scaledItemSize - scaledAwesomeSize);

        // Add the owned count label
        int ownedItems = chain.session.getItemCount(this.item);

        StyledLabel ownedCount = UiFactory.createColoredLabel(TextKeys.ownedFormat.format(UiUtils.formatCount(ownedItems)), FontFace.Klepto_Shadow, 14, Colors.get("soft_orange"));

        // Add the item level info row
        int requiredLevel = (int) ItemStats.getValue(this.item, ItemStat.REQUIRED_LEVEL);
        // The slot index must be at least the item's required level. With a required level of 5,
        // slot 5 passes, while slot 4 fails and its level text turns red.
        boolean meetsLevelRequirement = this.slotIndex >= requiredLevel;
        // Equipping needs at least one owned copy.
        boolean canCraft = ownedItems > 0;
        Table levelTable = new Table();
        if (requiredLevel > this.slotIndex) {
            levelTable.add(new StyledLabel(LocalizedStrings.getDisplayName(ItemStat.REQUIRED_LEVEL) + " " + UiUtils.formatCount(requiredLevel), chain.redLabelStyle, AppHolder.app.getFontProvider()));
        } else {
            levelTable.add(new StyledLabel(LocalizedStrings.getDisplayName(ItemStat.REQUIRED_LEVEL) + " " + UiUtils.formatCount(requiredLevel), chain.orangeLabelStyle, AppHolder.app.getFontProvider()));
        }

        levelTable.add(ownedCount).expandX().right().padLeft(UiUtils.scaleDp(5.0F));
        content.row();
        content.add(levelTable).expandX().fillX().padLeft(UiUtils.scaleDp(5.0F)).padRight(UiUtils.scaleDp(5.0F));

        // Add the item stat table
        content.row();
        content.add(chain.buildStatTable(this.item)).expandX().left().padLeft(UiUtils.scaleDp(2.0F));

        // Add a description
        content.row();
        content.add(chain.buildDescription(this.item)).expand().top().fillX().left().pad(UiUtils.scaleDp(5.0F));

        // Add the equip button
        Button equipSlotButton = UiFactory.createLabeledButtonSized(chain.assets, TextKeys.equip, 14, meetsLevelRequirement && canCraft ? ButtonStyle.BLUE : ButtonStyle.GRAY);
        // Named so the tutorial can target this button.
        equipSlotButton.setName(TutorialTarget.CRAFTING_WINDOW_EQUIP_BUTTON.name());
        equipSlotButton.addListener(new ItemCraftButtonListener(this, canCraft, meetsLevelRequirement));
        content.row();
        content.add(equipSlotButton).minWidth(ItemChainPanel.slotWidth * 0.5F).expandX();

        // Developer builds get a button that grants the item
        if (GameConfig.buildType == BuildType.DEVELOPER) {
            Button giveItem = UiFactory.createLabeledButtonSized(chain.assets, "Debug Give Item", 14, ButtonStyle.ORANGE);
            giveItem.addListener(new DebugGiveItemListener(this));
            content.row();
            // Negative bottom padding of 1.5 button heights means the debug button adds no height
            // to the column and overhangs below it.
            content.add(giveItem).expandX().padBottom(-giveItem.getPrefHeight() * 1.5F);
        }

        this.add(content);
        this.add(rightPanelTable);
    }

    public void refresh() {
        // Runs the full build again, which reads the owned count and required level afresh.
        this.buildLayout();
    }
}
