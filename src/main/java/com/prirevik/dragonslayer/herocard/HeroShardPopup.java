/*
 * Builds a sub-window dialog about evolving a hero. It has a header with a shard icon and
 * description, a banner with a progress bar of owned against required stones plus a plus button,
 * and a banner showing the hero beside a card made from data.copy() with ascension raised by one.
 * assets, session and backgroundContent come from DialogWindow. backgroundContent gets two rows:
 * the header spanning both columns, then the bar banner on the left and the card banner on the
 * right.
 */
package com.prirevik.dragonslayer.herocard;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.text.label.StyledLabel;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.game.data.unit.UnitStats;
import com.prirevik.dragonslayer.game.entity.UnitStatBlock;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.UiFactory;
import com.prirevik.dragonslayer.ui.dialog2.DialogWindow;
import com.prirevik.dragonslayer.ui.dialog2.PopupStyle;
import com.prirevik.dragonslayer.ui.dialog2.ShadedButton;
import com.prirevik.dragonslayer.ui.dialog2.TextBanner;
import com.prirevik.dragonslayer.text.TextKeys;

public class HeroShardPopup extends DialogWindow {

    public HeroShardPopup(UnitStatBlock data) {
        super(PopupStyle.SUB_WINDOW, TextKeys.howToEvolve.toString());

        TextBanner headerText = new TextBanner(assets, TextKeys.findMoreSoulstones, FontFace.Klepto_Shadow, 20, "soft_orange");
        StyledLabel descriptionLabel = UiFactory.createWrappedLabel(TextKeys.findMoreSoulstonesInfo, FontFace.Swanse_Shadow, 14, "white", 1);
        headerText.add(descriptionLabel).width(UiUtils.widthPercent(30)).padBottom(UiUtils.scaleDp(4));

        // Owned count of the stone type for this hero's kind, compared with the count needed for
        // the next step at the current ascension.
        int currentAmount = session.getItemCount(UnitStats.getStoneType(data.getKind()));
        int requiredAmount = UnitStats.getNextStoneCount(data.getAscension());
        ProgressBar shardBar = new ProgressBar(assets, "progress_soul_stones");
        // Float division gives the fill fraction: 12 owned of 20 needed sets 0.6.
        shardBar.setAmount((float) currentAmount / (float) requiredAmount);
        StyledLabel amountRatioLabel = UiFactory.createLabel(TextKeys.fraction.format(Integer.valueOf(currentAmount), Integer.valueOf(requiredAmount)), FontFace.Swanse_Shadow, 16, "white");
        Button button = new ShadedButton(assets.getDrawable("common/icon_blue_plus"));
        button.addListener(new HeroShardAddListener(this, data));
        Stack barAndPlus = new Stack();
        barAndPlus.add(shardBar);
        Table barAndPlusContent = new Table();
        barAndPlusContent.add(new Image(assets.getDrawable("common/icon_hero_shard"))).size(UiUtils.scaleDp(25));
        // The bar cell is widthPercent(13) wide, and its negative side pads pull the icon and plus
        // button over the bar's edges.
        barAndPlusContent.add(barAndPlus).fillY().padTop(UiUtils.scaleDp(8)).padBottom(UiUtils.scaleDp(8)).padLeft(UiUtils.scaleDp(-2)).padRight(UiUtils.scaleDp(-2)).width(UiUtils.widthPercent(13));
        barAndPlusContent.add(button).size(UiUtils.scaleDp(30));
        barAndPlusContent.row();
        // The amount text spans all three columns beneath them and is lifted 8 dp by the negative
        // top pad.
        barAndPlusContent.add(amountRatioLabel).colspan(3).padTop(UiUtils.scaleDp(-8));
        // Moves the bar stack to the back of its table's draw order, so the overlapping icon and
        // button draw over it.
        barAndPlus.toBack();
        TextBanner barBanner = new TextBanner(assets, "");
        barBanner.padLeft(UiUtils.scaleDp(8)).padRight(UiUtils.scaleDp(8));
        barBanner.add(barAndPlusContent);

        UnitStatBlock mockHero = data.copy();
        // The right card previews the next ascension: a hero at ascension 2 on the left shows as 3
        // on the right.
        mockHero.setAscension(mockHero.getAscension() + 1);
        HeroCard leftCard = new HeroCard(assets, PurchaseTier.STANDARD);
        leftCard.setHero(data, null);
        HeroCard rightCard = new HeroCard(assets, PurchaseTier.STANDARD);
        rightCard.setHero(mockHero, null);
        rightCard.setSelectedVisible(true);

        TextBanner cardBanner = new TextBanner(assets, "");
        cardBanner.padLeft(UiUtils.scaleDp(8)).padRight(UiUtils.scaleDp(8)).padBottom(UiUtils.scaleDp(8));
        cardBanner.add(leftCard).size(UiUtils.widthPercent(10));
        cardBanner.add(new Image(assets.getDrawable("common/arrow_green"), Scaling.fit)).size(UiUtils.scaleDp(20));
        cardBanner.add(rightCard).size(UiUtils.widthPercent(10));

        Image shardIcon = new Image(assets.getDrawable("common/icon_hero_shard"), Scaling.fit);
        Table topRow = new Table();
        // The shard icon is sized to 1.5 times the header's preferred height.
        topRow.add(shardIcon).size(headerText.getPrefHeight() * 1.5f).padRight(UiUtils.scaleDp(5));
        topRow.add(headerText).expandX();
        this.backgroundContent.add(topRow).expandX().colspan(2);
        this.backgroundContent.row();
        this.backgroundContent.add(barBanner).expandY().fillY().padRight(UiUtils.scaleDp(8));
        this.backgroundContent.add(cardBanner).padLeft(UiUtils.scaleDp(8));
    }

}
