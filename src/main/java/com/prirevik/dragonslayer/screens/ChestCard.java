/*
 * Builds one chest offer card as a stack of layered tables: a slate background, the tier's border,
 * a body holding the reward items and buy buttons, and a header title. rebuild() reads the
 * player's free-chest chances and owned chest units through ChestRewards and the player profile.
 * From these it works out the costs and the chances or countdown line, then wires BuyOneListener
 * and BuyTenListener to the card's ChestActionListener. act() compares those values with the ones
 * cached at the end of the last rebuild and rebuilds the whole card when either one differs.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.text.label.FontStyle;
import com.prirevik.common.text.label.SmoothLabelStyle;
import com.prirevik.common.text.label.StyledLabel;
import com.prirevik.common.util.ParseUtil;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.arena.ChestTier;
import com.prirevik.dragonslayer.arena.CurrencyType;
import com.prirevik.dragonslayer.arena.DropEntry;
import com.prirevik.dragonslayer.enummap.GameTime;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.game.campaign.ChestRewards;
import com.prirevik.dragonslayer.game.data.misc.LootValueKey;
import com.prirevik.dragonslayer.game.data.misc.UserValueStats;
import com.prirevik.dragonslayer.game.entity.PlayerProfile;
import com.prirevik.dragonslayer.game.tutorial.TutorialTarget;
import com.prirevik.dragonslayer.ui.AtlasSkin;
import com.prirevik.dragonslayer.ui.ButtonStyle;
import com.prirevik.dragonslayer.ui.CommonColors;
import com.prirevik.dragonslayer.ui.CountdownLabel;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.UiFactory;
import com.prirevik.dragonslayer.ui.dialog2.BackgroundImage;
import com.prirevik.dragonslayer.ui.dialog2.ItemCard;
import com.prirevik.dragonslayer.text.TextKeys;

class ChestCard extends Stack {
    /**
     * Inner table holding the heading, rewards and buttons. Each rebuild replaces it with a new
     * instance, so any reference to an older one no longer shows on screen.
     */
    protected Table body;
    /**
     * Free-chest chance count seen by the last rebuild. act() rebuilds when the current count
     * differs from it.
     */
    private int lastOwned = 0;
    /**
     * isAffordable() result from the last rebuild, which act() also compares to decide on a
     * rebuild.
     */
    private boolean lastAffordable = false;
    private AtlasSkin assets;
    /**
     * Package-visible because BuyOneListener and BuyTenListener read the tier and listener when a
     * button fires.
     */
    ChestTier chestType;
    ChestActionListener listener;

    public ChestCard(AtlasSkin assets, ChestTier chestType, ChestActionListener listener) {
        this.assets = assets;
        this.chestType = chestType;
        this.listener = listener;
        // Builds the widget tree at once so the card has content before its first act() call.
        this.rebuild();
    }

    final void rebuild() {
        // Removes every layer from the previous build. Without this, each rebuild would add
        // another full copy of the card to the stack.
        this.clearChildren();
        this.body = new Table();
        Table bodyFrame = new Table();
        // Padding keeps the body inside the border art. Values pass through scaleDp.
        bodyFrame.pad(UiUtils.scaleDp(50.0F), UiUtils.scaleDp(32.0F), UiUtils.scaleDp(45.0F), UiUtils.scaleDp(5.0F));
        bodyFrame.add(this.body).expand().fill();
        Table headerTable = new Table();
        Stack headerStack = new Stack();
        Drawable headerDrawable = this.assets.getDrawable("base/header");
        Image headerImage = new Image(headerDrawable);
        Table headerImageTable = new Table();
        headerImageTable.add(headerImage).padTop(UiUtils.scaleDp(7.0F)).expandX().fillX()
                .prefHeight(UiUtils.scaleDp(65.0F));
        headerStack.add(headerImageTable);
        // The header title comes from chestDescription(), so an unknown tier shows an empty title.
        StyledLabel titleLabel = UiFactory.createLabel(chestDescription(this.chestType), FontFace.Klepto_Shadow, 22, "white");
        Table titleTable = new Table();
        // Left and right padding equal the header drawable's side widths, which keeps the title
        // inside the middle of the header art.
        titleTable.add(titleLabel).padTop(UiUtils.scaleDp(-15.0F)).padLeft(headerDrawable.getLeftWidth())
                .padRight(headerDrawable.getRightWidth());
        headerStack.add(titleTable);
        new Image(this.assets.getDrawable("common/icon_chest_header_silver"));
        new Image(this.assets.getDrawable("common/icon_chest_header_gold"));
        new Image(this.assets.getDrawable("common/icon_chest_header_soulstone"));
        headerStack.add(new Table());
        // Small screens use a smaller header offset
        float headerOffset = AppHolder.app.getStage().getHeight() <= 720.0F ? -1.0F : -10.95F;
        // A negative top pad lifts the header over the card's top edge. For example, a 1080-high
        // stage uses scaleDp(-10.95) and a 720-high stage uses scaleDp(-1).
        headerTable.add(headerStack).expand().top().padTop(UiUtils.scaleDp(headerOffset));
        Drawable borderDrawable = null;
        // Picks the border art for the tier. The padTop below reads this drawable's minimum
        // height.
        switch (this.chestType) {
            case SILVER:
                borderDrawable = this.assets.getDrawable("base/silver_chest_border");
                break;
            case GOLD:
                borderDrawable = this.assets.getDrawable("base/gold_chest_border");
                break;
            case SOUL:
                borderDrawable = this.assets.getDrawable("base/soulstone_chest_border");
                break;
            default:
                break;
        }

        // WidthAwareTable keeps the border layer at least as wide as the header plus a margin. Its
        // top pad is 4% of the border art's minimum height, so a 250-high border gives 10.
        Table borderTable = new WidthAwareTable(this, headerTable);
        borderTable.padTop(borderDrawable.getMinHeight() * 0.04F);
        borderTable.add(new Image(borderDrawable)).expand().fill();
        Table backgroundTable = new Table();
        backgroundTable.pad(UiUtils.scaleDp(20.0F), UiUtils.scaleDp(15.0F), UiUtils.scaleDp(25.0F), UiUtils.scaleDp(20.0F));
        backgroundTable.add(new BackgroundImage(this.assets.getDrawable("base/blue_slate_texture"))).expand().fill();
        Image scrollInlay = new Image(this.assets.getDrawable("base/scroll_inlay"));
        new Table().add(scrollInlay).prefWidth(UiUtils.scaleDp(275.0F));
        // Stack children draw in the order they are added, so the header, added last, draws over
        // the border and body.
        this.add(backgroundTable);
        this.add(borderTable);
        this.add(bodyFrame);
        this.add(headerTable);
        PlayerProfile player = AppHolder.app.getPlayerState();
        Table rewardsTable = new Table();
        switch (this.chestType) {
            case SOUL: {
                // The first entry is shown on its own, the rest in a grid beside it
                Stack dailyStack = new Stack();
                Stack weeklyStack = new Stack();
                Table dailyGrid = new Table();
                Table weeklyGrid = new Table();
                Table soulTable = new Table();
                Image dailyContainer = new Image(this.assets.getDrawable("base/text_container"));
                Image weeklyContainer = new Image(this.assets.getDrawable("base/text_container"));
                dailyStack.add(dailyContainer);
                weeklyStack.add(weeklyContainer);
                Label dailyLabel = UiFactory.createLabel(TextKeys.chestsDailyHeroes, FontFace.Klepto_Shadow, 18, "white");
                Label weeklyLabel = UiFactory.createLabel(TextKeys.chestsWeeklyHeroes, FontFace.Klepto_Shadow, 18, "white");
                Table dailyLabelTable = new Table();
                // A negative top pad of half the label's height makes the label straddle the
                // container's top edge.
                dailyLabelTable.add(dailyLabel).expand().top().padTop(dailyLabel.getPrefHeight() * -0.5F);
                dailyStack.add(dailyLabelTable);
                Table weeklyLabelTable = new Table();
                weeklyLabelTable.add(weeklyLabel).expand().top().padTop(weeklyLabel.getPrefHeight() * -0.5F);
                weeklyStack.add(weeklyLabelTable);
                dailyGrid.defaults().pad(UiUtils.scaleDp(4.0F)).size(UiUtils.widthPercent(9.5F));
                weeklyGrid.defaults().pad(UiUtils.scaleDp(4.0F)).size(UiUtils.widthPercent(9.5F));
                dailyGrid.padTop(UiUtils.scaleDp(5.0F)).padBottom(UiUtils.scaleDp(5.0F)).padRight(UiUtils.scaleDp(5.0F)).padLeft(UiUtils.scaleDp(5.0F));
                weeklyGrid.padLeft(UiUtils.scaleDp(40.0F)).padRight(UiUtils.scaleDp(40.0F)).padTop(UiUtils.scaleDp(5.0F)).padBottom(UiUtils.scaleDp(5.0F));
                soulTable.defaults().pad(UiUtils.scaleDp(4.0F));
                int column = 0;

                // Starts at index 1 because entry 0 goes in the separate weekly stack below.
                // column counts the cards added, and row() is called when it equals 3, which is
                // after the fourth card.
                for (int index = 1; index < ChestDetailScreen.getChestItems(this.chestType).size(); index++) {
                    ItemCard itemCard = new ItemCard(this.assets, ChestDetailScreen.getChestItems(this.chestType).get(index).item,
                            ChestDetailScreen.getChestItems(this.chestType).get(index).quantity);
                    itemCard.setHighlighted(true);
                    dailyGrid.add(itemCard);
                    if (column == 3) {
                        dailyGrid.row();
                    }
                    column++;
                }

                dailyStack.add(dailyGrid);
                // The soul tier needs at least one drop entry, because get(0) is read without a
                // check.
                DropEntry firstEntry = ChestDetailScreen.getChestItems(this.chestType).get(0);
                ItemCard firstCard = new ItemCard(this.assets, firstEntry.item, firstEntry.quantity);
                firstCard.setHighlighted(true);
                weeklyGrid.add(firstCard);
                weeklyStack.add(weeklyGrid);
                // The first entry's stack sits to the left of the grid that holds the remaining
                // entries.
                soulTable.add(weeklyStack).padLeft(UiUtils.scaleDp(15.0F));
                soulTable.add(dailyStack).padLeft(UiUtils.scaleDp(5.0F));
                rewardsTable.add(soulTable).expand();
                break;
            }
            default: {
                Table itemGrid = new Table();
                itemGrid.defaults().pad(UiUtils.scaleDp(3.0F)).expand().fill();
                int column = 0;

                // Every drop entry for the tier goes into one grid in list order, with the same
                // column-counter row break.
                for (DropEntry entry : ChestDetailScreen.getChestItems(this.chestType)) {
                    ItemCard itemCard = new ItemCard(this.assets, entry.item, entry.quantity);
                    itemCard.setHighlighted(true);
                    itemGrid.add(itemCard);
                    if (column == 3) {
                        itemGrid.row();
                    }
                    column++;
                }

                rewardsTable.add(itemGrid).expand().fill();
                break;
            }
        }

        // ChestRewards supplies the cost of one chest, the cost of ten, and the currency both are
        // paid in.
        int singleCost = ChestRewards.getChestCost(this.chestType, 1);
        int tenCost = ChestRewards.getChestCost(this.chestType, 10);
        CurrencyType currency = ChestRewards.getChestCurrency(this.chestType);
        int chanceStat = ChestRewards.getChestChanceStat(player, this.chestType);
        // freeChances is passed to both listeners as their owned count and cached as lastOwned at
        // the end.
        int freeChances = ChestRewards.getFreeChestChance(AppHolder.app.getPlayerState(), this.chestType);
        // True only with at least one free chance and at least one owned unit of the tier's chest
        // currency type.
        boolean affordable = this.isAffordable();
        StyledLabel chancesLabel = UiFactory.createColoredLabel(TextKeys.chancesLeft.format(ChestRewards.getFreeChestChance(player, this.chestType), chanceStat), FontFace.Swanse_Shadow, 14, Colors.get("bright_green"));
        Table chancesTable = new Table();
        // Chooses the line under the buy-one caption. With no free chances, the chances label
        // shows only when the stat is above 1. With chances and owned chests, it shows unless the
        // stat is -1. With chances but no owned chests, a countdown to the next free chest shows
        // instead.
        if (freeChances < 1) {
            if (chanceStat > 1) {
                chancesTable.add(chancesLabel);
            }
        } else if (affordable) {
            if (chanceStat != -1) {
                chancesTable.add(chancesLabel);
            }
        } else {
            // The countdown's end time is GameTime.serverNow() plus the tier's free-chest cooldown
            // for this player.
            long endTime = GameTime.serverNow() + ChestRewards.getFreeChestCooldown(player, this.chestType);
            CountdownLabel countdown = new CountdownLabel(new SmoothLabelStyle("Swanse", 14, Colors.get("green"), FontStyle.SHADOW, AppHolder.app.getFontProvider()), endTime);
            countdown.setDecimals(2);
            countdown.getStyle().background = this.assets.getDrawable("base/timer");
            chancesTable.add(UiFactory.createLabel(TextKeys.chestFreeIn, FontFace.Swanse_Shadow, 14, "soft_orange"));
            chancesTable.add(countdown);
        }

        // An affordable single purchase is shown as free. A zero cost makes buildCostContent show
        // the free-now label instead of a price, and the listener also sends zero.
        if (affordable) {
            singleCost = 0;
        }

        StyledLabel guaranteeLabel = UiFactory.createColoredLabel(chestTitle(this.chestType), FontFace.Swanse_Shadow, 14, Colors.get("campaign_heading_gold"));
        Table guaranteeTable = new Table();
        guaranteeTable.add(guaranteeLabel);
        if (this.chestType == ChestTier.GOLD) {
            guaranteeTable.row();
            // The gold tier adds a second line with the minimum stones from a ten-chest buy. The
            // number is parsed from a user value, with 30 as the fallback given to parseIntOr.
            guaranteeTable.add(UiFactory.createColoredLabel(TextKeys.minimumStonesFromChest.format(ParseUtil.parseIntOr(UserValueStats.getValue(LootValueKey.MIN_STONE_FOR_10X_GOLD_CHEST), 30)), FontFace.Swanse_Shadow, 14, Colors.get("campaign_heading_gold")));
        }

        // The soul tier has its own buy caption because its single button buys a batch of 6.
        String buyOneText = this.chestType == ChestTier.SOUL ? TextKeys.chestSoulBuy.toString()
                : TextKeys.chestBuy1.toString();

        Button buyOneButton = UiFactory.createButton(this.assets, ButtonStyle.GREEN);
        buyOneButton.addActor(this.buildCostContent(this.assets, currency, singleCost, buyOneText, chancesTable, false));
        // The listeners keep freeChances and the costs as they were at build time. When the chance
        // count changes, act() rebuilds the card and new listeners take their place.
        buyOneButton.addListener(new BuyOneListener(this, currency, freeChances, singleCost));
        Button buyTenButton = UiFactory.createButton(this.assets, ButtonStyle.GREEN);
        buyTenButton.addActor(this.buildCostContent(this.assets, currency, tenCost, TextKeys.chestBuy10.toString(), guaranteeTable, true));
        buyTenButton.addListener(new BuyTenListener(this, currency, freeChances, tenCost));
        // Names let the tutorial find the silver and gold buy-one buttons.
        if (this.chestType == ChestTier.SILVER) {
            buyOneButton.setName(TutorialTarget.CHEST_DETAILS_BUY_ONE_LEVEL_1.name());
        }

        if (this.chestType == ChestTier.GOLD) {
            buyOneButton.setName(TutorialTarget.CHEST_DETAILS_BUY_ONE_LEVEL_2.name());
        }

        Table buttonTable = new Table();
        buttonTable.add(buyOneButton).width(UiUtils.scaleDp(120.0F)).height(UiUtils.scaleDp(45.0F)).expandY()
                .padBottom(UiUtils.scaleDp(15.0F));
        // The soul tier gets no buy-ten button in the layout. The button is still created with its
        // listener but is never added.
        if (this.chestType != ChestTier.SOUL) {
            buttonTable.row();
            buttonTable.add(buyTenButton).width(UiUtils.scaleDp(120.0F)).height(UiUtils.scaleDp(45.0F)).expandY()
                    .padBottom(UiUtils.scaleDp(20.0F));
        }

        // The heading spans both columns so that the rewards and the buttons share the row beneath
        // it.
        this.body.add(UiFactory.createLabel(TextKeys.chestsWinItems, FontFace.Klepto_Shadow, 22, "campaign_heading_gold")).colspan(2)
                .padTop(UiUtils.scaleDp(10.0F));
        this.body.row();
        this.body.add(rewardsTable).expand().fill().padBottom(UiUtils.scaleDp(5.0F));
        this.body.add(buttonTable).expandY().fillY().padRight(UiUtils.scaleDp(30.0F));
        // Caching comes last so that act() compares against exactly the values this layout was
        // built from.
        this.lastAffordable = affordable;
        this.lastOwned = freeChances;
    }

    /**
     * Maps a chest tier to the currency type that counts the player's owned chests of that tier.
     * Unknown tiers map to DEFAULT. isAffordable() reads the unit count of this type.
     */
    public static CurrencyType toItemKind(ChestTier chestType) {
        CurrencyType kind;
        switch (chestType) {
            case SILVER:
                kind = CurrencyType.SILVER_CHEST;
                break;
            case GOLD:
                kind = CurrencyType.GOLD_CHEST;
                break;
            case SOUL:
                kind = CurrencyType.SOUL_CHEST;
                break;
            default:
                kind = CurrencyType.DEFAULT;
                break;
        }

        return kind;
    }

    /**
     * Needs both a positive free-chest chance and at least one owned unit. If either is zero, the
     * result is false.
     */
    private boolean isAffordable() {
        return ChestRewards.getFreeChestChance(AppHolder.app.getPlayerState(), this.chestType) > 0
                && AppHolder.app.getPlayerState().getUnitCount(toItemKind(this.chestType)) > 0;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Runs every frame, but rebuilds only when the chance count or affordability differs from
        // the last build. For example, the count dropping from 1 to 0 after a free purchase causes
        // one rebuild.
        if (ChestRewards.getFreeChestChance(AppHolder.app.getPlayerState(), this.chestType) != this.lastOwned || this.lastAffordable != this.isAffordable()) {
            this.rebuild();
        }

    }

    /**
     * Text under the buy-ten caption: the ten-chest guarantee for silver and gold, and the soul
     * chest's name from the app's chest drop data. Unknown tiers give an empty string.
     */
    private static String chestTitle(ChestTier chestType) {
        String title;
        switch (chestType) {
            case SILVER:
                title = TextKeys.silver10xGuarantee.toString();
                break;
            case GOLD:
                title = TextKeys.gold10xGuarantee.toString();
                break;
            case SOUL:
                title = AppHolder.app.getChestDrops().chestName;
                break;
            default:
                title = "";
                break;
        }

        return title;
    }

    /**
     * Returns a fill-parent stack laid over a button. It holds a cost row, the caption and the
     * extra widget, plus a sale badge in the top-right corner when showSaleBadge is set.
     */
    private Stack buildCostContent(AtlasSkin skin, CurrencyType currency, int cost, String caption, WidgetGroup extraContent, boolean showSaleBadge) {
        Table costTable = new Table();
        costTable.setFillParent(true);
        // A positive cost shows the currency icon and the formatted amount side by side. Zero or a
        // negative cost shows the free-now label.
        if (cost > 0) {
            Image currencyIcon = new Image(skin.getDrawable(UiUtils.getCurrencyIcon(currency)), Scaling.fit);
            StyledLabel costLabel = UiFactory.createColoredLabel(UiUtils.formatCount(cost), FontFace.Klepto_Shadow, 16, CommonColors.getWhite());
            costTable.add(currencyIcon).size(UiUtils.scaleDp(25.0F)).expandX().right();
            costTable.add(costLabel).expandX().left();
        } else {
            costTable.add(UiFactory.createColoredLabel(TextKeys.freeNow, FontFace.Klepto_Shadow, 16, CommonColors.getWhite())).expand()
                    .padBottom(UiUtils.scaleDp(3.0F));
        }

        Label captionLabel = UiFactory.createColoredLabel(caption, FontFace.Klepto_Shadow, 16, CommonColors.getWhite());
        Table captionTable = new Table();
        // A negative top pad of 0.75 label heights lifts the caption over the button's top edge,
        // so a 20-high label moves up 15.
        captionTable.add(captionLabel).expand().top().padTop(captionLabel.getPrefHeight() * -0.75F);
        Table extraTable = new Table();
        // The extra widget hangs 80% of its height below the button's bottom edge, so a 20-high
        // chances line drops 16 below it.
        extraTable.add(extraContent).expand().bottom().padBottom(extraContent.getPrefHeight() * -0.8F);
        Image saleImage = new Image(skin.getDrawable("base/sale10"));
        Table saleTable = new Table();
        // Negative top and right pads push the badge past the button's corner.
        saleTable.add(saleImage).size(UiUtils.scaleDp(25.0F)).expand().top().right()
                .padTop(UiUtils.scaleDp(-5.0F)).padRight(UiUtils.scaleDp(-5.0F));
        Stack content = new Stack();
        content.setFillParent(true);
        content.add(costTable);
        content.add(captionTable);
        content.add(extraTable);
        if (showSaleBadge) {
            content.add(saleTable);
        }

        return content;
    }

    /**
     * Header title for the tier. The text keys are returned as CharSequence without conversion,
     * unlike chestTitle(), which calls toString().
     */
    public static CharSequence chestDescription(ChestTier chestType) {
        CharSequence description;
        switch (chestType) {
            case SILVER:
                description = TextKeys.silverChestTitle;
                break;
            case GOLD:
                description = TextKeys.goldChestTitle;
                break;
            case SOUL:
                description = TextKeys.soulChestTitle;
                break;
            default:
                description = "";
                break;
        }

        return description;
    }
}
