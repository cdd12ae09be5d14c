/*
 * Builds a dialog that describes the fight pit. It holds three banners: one with three bulleted
 * rule lines, one with a trophy and label for every arena mode except DEFAULT above a bracket and
 * a view button, and one listing the challenger reward. The banners go into the inherited
 * backgroundContent table, with the division banner across two columns on top and the reward and
 * info banners side by side below it. Reward cells come from two helpers that share one
 * two-per-row layout rule.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.common.text.label.StyledLabel;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.game.data.arena.ArenaStats;
import com.prirevik.dragonslayer.game.data.arena.ArenaReward;
import com.prirevik.dragonslayer.arena.ArenaMode;
import com.prirevik.dragonslayer.arena.CurrencyType;
import com.prirevik.dragonslayer.arena.ItemType;
import com.prirevik.dragonslayer.ui.ButtonStyle;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.UiFactory;
import com.prirevik.dragonslayer.ui.dialog2.BackgroundImage;
import com.prirevik.dragonslayer.ui.dialog2.DialogWindow;
import com.prirevik.dragonslayer.ui.dialog2.ItemCard;
import com.prirevik.dragonslayer.ui.dialog2.TextBanner;
import com.prirevik.dragonslayer.text.TextKeys;

import java.util.Map;

public class ArenaRewardPanel extends DialogWindow {

    public ArenaRewardPanel() {
        super(TextKeys.aboutFightPit.toString());
        Table infoBanner = new TextBanner(this.assets, TextKeys.arenaProgression);
        infoBanner.defaults().padBottom(UiUtils.scaleDp(4)).padTop(UiUtils.scaleDp(4));
        // Padding is 4 scaled units on every side except the top, which is zeroed so the first
        // bullet sits right under the banner title.
        infoBanner.pad(UiUtils.scaleDp(4)).padTop(0f);
        // Promotion info
        infoBanner.add(new Image(this.assets, "base/bullet")).size(UiUtils.scaleDp(10)).padRight(UiUtils.scaleDp(4));
        infoBanner.add(UiFactory.createLabel(TextKeys.fightPitPromotionInfo, FontFace.Swanse_Shadow, 14, "white")).left();
        infoBanner.row();
        infoBanner.add(new Image(this.assets, "base/bullet")).size(UiUtils.scaleDp(10)).padRight(UiUtils.scaleDp(4));
        infoBanner.add(UiFactory.createLabel(TextKeys.fightPitRankUpInfo, FontFace.Swanse_Shadow, 14, "white")).left();
        infoBanner.row();
        infoBanner.add(new Image(this.assets, "base/bullet")).size(UiUtils.scaleDp(10)).padRight(UiUtils.scaleDp(4));
        infoBanner.add(UiFactory.createLabel(TextKeys.fightPitDailyInfo, FontFace.Swanse_Shadow, 14, "white")).left();

        Table divisionBanner = new TextBanner(this.assets, TextKeys.fightPitTierInfo);
        // Each cell in this banner gets 8 scaled units of padding on every side but the top.
        divisionBanner.defaults().pad(UiUtils.scaleDp(8)).padTop(0f);


        Button viewDivisionButton = UiFactory.createLabeledButtonWithFont(this.assets, TextKeys.view, FontFace.Klepto_Shadow, 16, ButtonStyle.BLUE);
        viewDivisionButton.addListener(new InfoClickListener(this));

        // Division bracket and trophy icons
        Table divisionTable = new Table();
        // The bracket spans both columns, so it stretches over the count label and the division
        // list in the row below.
        divisionTable.add(new BackgroundImage(this.assets.getDrawable("base/bracket"))).expandX().fillX().height(UiUtils.scaleDp(15)).colspan(2);
        divisionTable.row();
        divisionTable.add(UiFactory.createLabel(TextKeys.aboutFightPitNumDivisions, FontFace.Swanse_Shadow, 16, "bright_blue")).expandX().right();
        divisionTable.add(UiFactory.createLabel(TextKeys.aboutFightPitDivisionsList, FontFace.Klepto_Shadow, 16, "white")).expandX().left().padLeft(UiUtils.scaleDp(4));
        // Each mode except DEFAULT adds one column to the division banner's current row, so the
        // trophies sit side by side in enum order.
        for (ArenaMode mode : ArenaMode.getCachedValues()) {
            if (mode == ArenaMode.DEFAULT) {
                continue;
            }
            Table modeTable = new Table();
            // Icon size grows linearly with the mode's ordinal relative to CHALLENGER: 35 scaled
            // units plus up to 20. A mode whose ordinal is half of CHALLENGER's gets 45, and
            // CHALLENGER gets 55.
            modeTable.add(new Image(this.assets.getDrawable(UiUtils.getTrophyIcon(mode)))).size(UiUtils.scaleDp(35 + 20 * ((float) mode.ordinal() / ArenaMode.CHALLENGER.ordinal())));
            modeTable.row();
            modeTable.add(UiFactory.createColoredLabel(UiUtils.getTrophyLabel(mode, 0), FontFace.Klepto_Shadow, 16, UiUtils.getTrophyColor(mode)));
            // Bottom alignment keeps trophies of different sizes on a common baseline.
            divisionBanner.add(modeTable).bottom();
        }
        divisionBanner.row();
        // The bracket table spans five columns under the trophies, and the negative top pad pulls
        // it 20 scaled units up toward the labels; the view button takes the next column of the
        // same row.
        divisionBanner.add(divisionTable).colspan(5).expandX().fillX().padTop(UiUtils.scaleDp(-20));
        divisionBanner.add(viewDivisionButton).padTop(0).fillX();

        // Challenger rewards
        ArenaReward reward = ArenaStats.getChallengerReward();
        Table rewardBanner = new TextBanner(this.assets, TextKeys.arenaTopRewards);
        rewardBanner.defaults().pad(UiUtils.scaleDp(4));
        // uniformX gives every reward cell the same width, so the two columns of the grid line up.
        rewardBanner.defaults().uniformX();

        // Only positive amounts get a cell. Currencies come first, in the order diamonds, gold,
        // fight tokens, followed by items in the map's iteration order.
        if (reward.getDiamonds() > 0) {
            this.addCurrencyRow(rewardBanner, reward.getDiamonds(), CurrencyType.DIAMONDS);
        }
        if (reward.getGold() > 0) {
            this.addCurrencyRow(rewardBanner, reward.getGold(), CurrencyType.GOLD);
        }
        if (reward.getFightTokens() > 0) {
            this.addCurrencyRow(rewardBanner, reward.getFightTokens(), CurrencyType.FIGHT_TOKENS);
        }
        for (Map.Entry<ItemType, Integer> rewardItem : reward.getItems().entrySet()) {
            if (rewardItem.getValue() > 0) {
                this.addItemRow(rewardBanner, rewardItem.getValue(), rewardItem.getKey());
            }
        }

        this.backgroundContent.add(divisionBanner).expand().colspan(2).fillX();
        this.backgroundContent.row();
        this.backgroundContent.add(rewardBanner).expandX();
        this.backgroundContent.add(infoBanner).padLeft(UiUtils.scaleDp(16)).top();
    }

    /**
     * Adds one icon-plus-count cell, sizing the icon to the label's preferred height so it matches
     * the text. A new row starts whenever the parent's child count is even after the add, so 3
     * children stay on the row and 4 break it. addItemRow uses the same test, so a currency and an
     * item can share a row.
     */
    private void addCurrencyRow(Table parent, int amount, CurrencyType type) {
        Label label = new StyledLabel(UiUtils.formatCount(amount), UiFactory.createFont(FontFace.Swanse_Shadow, 14, "white"), AppHolder.app.getFontProvider());
        Table table = new Table();
        table.add(new Image(this.assets.getDrawable(UiUtils.getCurrencyIcon(type)))).size(label.getPrefHeight());
        table.add(label).left().padLeft(UiUtils.scaleDp(2));
        parent.add(table);
        if (parent.getChildren().size % 2 == 0) {
            parent.row();
        }
    }

    /**
     * Follows the same layout rule as addCurrencyRow, but shows a highlighted ItemCard at 1.5
     * times the label height and prefixes the count with x; the cell expands and left-aligns.
     */
    private void addItemRow(Table parent, int amount, ItemType item) {
        Label label = new StyledLabel("x" + UiUtils.formatCount(amount), UiFactory.createFont(FontFace.Swanse_Shadow, 14, "white"), AppHolder.app.getFontProvider());
        Table table = new Table();
        ItemCard card = new ItemCard(this.assets, item, 0);
        card.setHighlighted(true);
        table.add(card).size(label.getPrefHeight() * 1.5f);
        table.add(label).left().padLeft(UiUtils.scaleDp(2)).expandX();
        parent.add(table).expandX().left();
        if (parent.getChildren().size % 2 == 0) {
            parent.row();
        }
    }
}
