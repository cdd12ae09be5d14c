/*
 * Base tooltip bubble for items, laid out as a 2x2 grid with title and requirements on top and
 * description and vendor price below. The static create picks a subclass from the item's category,
 * falling back to ItemStatsPanel for any category not listed; an overload adds a full-width
 * attendance line. The constructor places the four tables, then calls addTitle, addRequirements,
 * addPrice and addDescription in that order, and subclasses override these hooks to change a
 * cell's content. The overrides run inside this constructor, before any subclass field
 * initializers, so they can only use fields declared here.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.common.text.label.SmoothLabelStyle;
import com.prirevik.common.text.label.StyledLabel;
import com.prirevik.common.text.label.FontStyle;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.arena.CurrencyType;
import com.prirevik.dragonslayer.arena.ItemType;
import com.prirevik.dragonslayer.enummap.LocalizedStrings;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.game.data.item.ItemCategory;
import com.prirevik.dragonslayer.game.data.item.ItemStat;
import com.prirevik.dragonslayer.game.data.item.ItemStats;
import com.prirevik.dragonslayer.game.entity.PlayerProfile;
import com.prirevik.dragonslayer.ui.AtlasSkin;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.SpeechBubble;
import com.prirevik.dragonslayer.ui.UiFactory;
import com.prirevik.dragonslayer.text.TextKeys;

/**
 * A SpeechBubble describing an item
 */
public abstract class ItemInfoPanel extends SpeechBubble {

    protected SmoothLabelStyle titleStyle = new SmoothLabelStyle("Swanse", 15, "white", FontStyle.SHADOW,
            AppHolder.app.getFontProvider());

    protected SmoothLabelStyle bodyStyle = new SmoothLabelStyle("Swanse", 12, "soft_blue", FontStyle.SHADOW,
            AppHolder.app.getFontProvider());

    protected SmoothLabelStyle grayStyle = new SmoothLabelStyle("Swanse", 12, "gray", FontStyle.SHADOW,
            AppHolder.app.getFontProvider());

    protected SmoothLabelStyle greenStyle = new SmoothLabelStyle("Swanse", 12, "green", FontStyle.NORMAL,
            AppHolder.app.getFontProvider());

    protected PlayerProfile profile = AppHolder.app.getPlayerState();

    protected ItemType itemType;
    protected Table topTable;
    protected Table middleTable;
    protected Table descriptionTable;
    protected Table priceTable;

    /** Create and populate an item info panel, with a line telling at which attendance it is given */
    public static ItemInfoPanel create(AtlasSkin skin, ItemType itemType, boolean createdOnLeft, int attendanceCount) {
        // Builds the normal panel first, then starts a new row beneath the 2x2 grid.
        ItemInfoPanel result = create(skin, itemType, createdOnLeft);
        
        result.content.row();
        // The count is shifted by one before taking the ordinal, so attendanceCount 0 yields the
        // ordinal for 1 and attendanceCount 4 yields the ordinal for 5.
        Label l = UiFactory.createLabel(TextKeys.signinGetAtXAttendances.format(LocalizedStrings.getOrdinal(attendanceCount+1)),
                FontFace.Swanse_Shadow, 12, "white" );
        l.setWrap(true);
        // colspan(2) lets the attendance line run under both grid columns.
        result.content.add(l).colspan(2).fill().expand();
        return result;
    }
    
    /** Create and populate an item info panel */
    public static ItemInfoPanel create(AtlasSkin skin, ItemType itemType, boolean createdOnLeft) {
        ItemInfoPanel result = null;
        ItemCategory category = ItemStats.getCategory(itemType);

        // Each listed category has its own subclass; every other category lands in default and
        // shows the stat list.
        switch (category) {
            case HERO:
                result = new HeroItemPanel(skin, itemType, createdOnLeft);
                break;
            case MISC:
                result = new MiscItemPanel(skin, itemType, createdOnLeft);
                break;
            case REEL:
                result = new ReelItemPanel(skin, itemType, createdOnLeft);
                break;
            case SHARD:
                result = new ShardItemPanel(skin, itemType, createdOnLeft);
                break;
            case STONE:
                result = new StoneItemPanel(skin, itemType, createdOnLeft);
                break;
            case TRASH:
                result = new TrashItemPanel(skin, itemType, createdOnLeft);
                break;
            default:
                result = new ItemStatsPanel(skin, itemType, createdOnLeft);
                break;
        }

        return result;
    }

    public ItemInfoPanel(AtlasSkin skin, ItemType itemType, boolean isLeft) {
        super(skin, isLeft);
        this.itemType = itemType;

        topTable = new Table();
        middleTable = new Table();
        descriptionTable = new Table();
        priceTable = new Table();

        // The cells are placed before any hook runs, so each part's grid position is fixed here,
        // and the hook call order only affects what each table holds.
        content.add(topTable).expand().top().fill();
        content.add(middleTable).expand().bottom().fill();
        content.row();
        content.add(descriptionTable).bottom().expand().fill().padLeft(UiUtils.scaleDp(5));
        content.add(priceTable).bottom();

        addTitle();
        addRequirements();
        addPrice();
        addDescription();
    }

    /** Add the title of the tooltip */
    protected void addTitle() {
        Table table = new Table();
        table.add(new StyledLabel(LocalizedStrings.getItemName(itemType), titleStyle, AppHolder.app.getFontProvider())).padLeft(UiUtils.scaleDp(5))
                .expandX().left();
        Image bg = new Image(skin.getDrawable("base/title_bg_small"));
        Table bgTable = new Table();
        // The band is 70% of the title row's height; without left() the cell keeps Table's default
        // centered alignment.
        bgTable.add(bg).expandX().height(table.getPrefHeight() * .7f);

        Stack stack = new Stack();
        // Added first so the Stack draws it behind the title label.
        stack.add(bgTable);
        stack.add(table);

        topTable.add(stack).left().top().expand().fill();
    }

    /** Add the main description */
    protected void addDescription() {
        Table table = new Table();
        table.add(new StyledLabel(LocalizedStrings.getItemDescription(itemType), bodyStyle, AppHolder.app.getFontProvider()))
                .padLeft(UiUtils.scaleDp(5)).expand().left().padTop(UiUtils.scaleDp(-5));

        descriptionTable.add(table).left().bottom();
    }

    /** Add the price of the item */
    protected void addPrice() {
        Table table = new Table();

        // The vend value is read as a float and truncated, so 0.9 becomes 0 and shows no price;
        // only a positive value adds the gold button.
        int vendValue = (int) ItemStats.getValue(itemType, ItemStat.VEND_VALUE);
        if (vendValue > 0) {
            CurrencyLabelButton button = new CurrencyLabelButton(skin, CurrencyType.GOLD, vendValue);
            // The unaffordable style equals the normal one, so the gold label never turns red.
            button.getStyle().unaffordableStyle = button.getStyle().style;
            button.markDirty();

            table.add(button).right();
        }

        // priceTable always receives this table, even when it is empty; the negative bottom
        // padding drops the price 5dp.
        priceTable.add(table).right().bottom().padBottom(UiUtils.scaleDp(-5));
    }

    /** Add the requirements for the item, (Minimum Level, # owned etc) */
    protected void addRequirements() {
        Table table = new Table();
        // A required level of 0 or less shows no level line; the empty expanding cell takes its
        // place so the owned count still lands in the second row at the bottom right.
        if (ItemStats.getValue(itemType, ItemStat.REQUIRED_LEVEL) > 0) {
            StyledLabel label = new StyledLabel(
                    TextKeys.requiresLevelFormat.format(
                            UiUtils.formatAmount(ItemStats.getValue(itemType, ItemStat.REQUIRED_LEVEL))),
                    grayStyle, AppHolder.app.getFontProvider());
            table.add(label).right();
        } else {
            table.add().expand();
        }
        
        table.row();
        StyledLabel numberOwnedLabel = new StyledLabel(
                TextKeys.youHaveFormat.format(UiUtils.formatCount(profile.getItemCount(itemType))),
                greenStyle, AppHolder.app.getFontProvider());
        table.add(numberOwnedLabel).right();
        middleTable.add(table).bottom().right().expand().fill();
    }
}
