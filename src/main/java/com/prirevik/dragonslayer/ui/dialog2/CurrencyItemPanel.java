/*
 * Builds a tooltip bubble for one currency as a 2x2 grid. The top row holds the title and the
 * player's owned amount, and the bottom row holds a use description and a price cell that stays
 * empty. The constructor places the four tables into the inherited content table first, and only
 * then do addTitle, addOwnedCount and addDescription fill them. A subclass overriding those hooks
 * therefore changes only what goes inside a cell, not where the cell sits. The owned amount is
 * read once at construction and is not refreshed afterwards.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.common.text.label.SmoothLabelStyle;
import com.prirevik.common.text.label.FontStyle;
import com.prirevik.common.text.label.StyledLabel;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.arena.CurrencyType;
import com.prirevik.dragonslayer.enummap.LocalizedStrings;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.game.entity.PlayerProfile;
import com.prirevik.dragonslayer.ui.AtlasSkin;
import com.prirevik.dragonslayer.ui.SpeechBubble;
import com.prirevik.dragonslayer.text.TextKeys;

/** A generic tooltip for currencies that can be used in a variety of places */
public class CurrencyItemPanel extends SpeechBubble {

    /**
     * The label styles are instance field initializers, so they run after the SpeechBubble
     * constructor returns but before this constructor's body, which lets the add methods use them.
     */
    protected SmoothLabelStyle titleStyle = new SmoothLabelStyle("Swanse", 15, "white", FontStyle.SHADOW,
            AppHolder.app.getFontProvider());

    protected SmoothLabelStyle bodyStyle = new SmoothLabelStyle("Swanse", 12, "soft_blue", FontStyle.SHADOW,
            AppHolder.app.getFontProvider());

    protected SmoothLabelStyle grayStyle = new SmoothLabelStyle("Swanse", 12, "gray", FontStyle.SHADOW,
            AppHolder.app.getFontProvider());

    protected SmoothLabelStyle greenStyle = new SmoothLabelStyle("Swanse", 12, "green", FontStyle.NORMAL,
            AppHolder.app.getFontProvider());

    /**
     * Captured once per panel; addOwnedCount reads the currency amount from this profile.
     */
    protected PlayerProfile profile = AppHolder.app.getPlayerState();

    protected CurrencyType currencyType;
    protected Table topTable;
    protected Table middleTable;
    protected Table descriptionTable;
    protected Table priceTable;

    /** Create and populate an item info panel */
    public static CurrencyItemPanel create(AtlasSkin skin, CurrencyType currencyType, boolean createdOnLeft) {
        // Always builds this exact class; unlike ItemInfoPanel.create, no subtype is chosen.
        CurrencyItemPanel result = new CurrencyItemPanel(skin, currencyType, createdOnLeft);
        return result;
    }

    public CurrencyItemPanel(AtlasSkin skin, CurrencyType currencyType, boolean isLeft) {
        super(skin, isLeft);
        this.currencyType = currencyType;

        topTable = new Table();
        middleTable = new Table();
        descriptionTable = new Table();
        priceTable = new Table();

        // Row one puts the title on the left and the owned count on the right, and expand on both
        // lets them share the width.
        content.add(topTable).expand().top().fill();
        content.add(middleTable).expand().bottom().fill();
        content.row();
        // Row two puts the description in the left cell and priceTable in the right; nothing in
        // this class adds to priceTable, so that cell stays empty.
        content.add(descriptionTable).bottom().expand().fill().padLeft(UiUtils.scaleDp(5));
        content.add(priceTable).bottom();

        // These run after all four tables are placed, so an override can add into them directly;
        // an override runs before any subclass field initializers, so it must not depend on them.
        addTitle();
        addOwnedCount();
        addDescription();
    }

    /** Add the title of the tooltip */
    protected void addTitle() {
        Table table = new Table();
        table.add(new StyledLabel(LocalizedStrings.getResourceName(currencyType), titleStyle, AppHolder.app.getFontProvider()))
                .padLeft(UiUtils.scaleDp(5)).expandX().left();
        Image bg = new Image(skin.getDrawable("base/title_bg_small"));
        Table bgTable = new Table();
        // The background band is 70% as tall as the title row, so a 20-unit label gives a 14-unit
        // band, and left() anchors it under the start of the text.
        bgTable.add(bg).expandX().height(table.getPrefHeight() * .7f).left();

        // Stack draws children in the order they are added, so the band goes in first to sit
        // behind the title.
        Stack stack = new Stack();
        stack.add(bgTable);
        stack.add(table);

        topTable.add(stack).left().top().expand().fill();
    }

    /** Add the main description */
    protected void addDescription() {
        StyledLabel description = new StyledLabel("", bodyStyle, AppHolder.app.getFontProvider());
        // Only the five listed currencies get text; any other type falls to default and keeps the
        // empty label.
        switch (currencyType) {
            case DIAMONDS:
                description.setText(TextKeys.diamondUseDescription);
                break;
            case GOLD:
                description.setText(TextKeys.goldUseDescription);
                break;
            case FIGHT_TOKENS:
                description.setText(TextKeys.fightCoinUseDescription);
                break;
            case EXPEDITION_TOKENS:
                description.setText(TextKeys.expeditionCoinUseDescription);
                break;
            case GUILD_TOKENS:
                description.setText(TextKeys.guildCoinUseDescription);
                break;
            default:
                break;
        }
        // With wrapping on, the fill()ed cell sets the width, so long text breaks into lines
        // instead of widening the bubble.
        description.setWrap(true);

        descriptionTable.add(description).expand().fill().left();
    }

    /** Add how much of the currency the player owns */
    protected void addOwnedCount() {
        Table table = new Table();
        // The empty expanding first row pushes the count line to the bottom right of middleTable.
        table.add().expand();
        table.row();
        
        // The raw amount goes through UiUtils.formatCount before it is inserted into the
        // youHaveFormat template.
        StyledLabel numberOwnedLabel = new StyledLabel(
                TextKeys.youHaveFormat.format(UiUtils.formatCount(profile.getUnitCount(currencyType))),
                greenStyle, AppHolder.app.getFontProvider());
        table.add(numberOwnedLabel).right();
        middleTable.add(table).bottom().right().expand().fill();
    }
}
