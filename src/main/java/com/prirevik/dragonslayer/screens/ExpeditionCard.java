/*
 * Draws one row of the expedition screen as a stack: a dimmed backdrop under a content table that
 * is refilled in one of two modes. setExpedition fills the table with an expedition's name, level
 * and hero cards, and adds a fight button while the expedition is unfinished. showShop fills it
 * instead with a shop button and a reset button showing how many resets are left, and hides the
 * backdrop. Both methods clear the table first, so one card can switch between modes, and both do
 * nothing while the screen's assets are null. Button clicks go to the listener classes, which
 * reach the game through the card's screen field.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.text.label.StyledLabel;
import com.prirevik.dragonslayer.game.campaign.ExpeditionLogic;
import com.prirevik.dragonslayer.game.entity.UnitStatBlock;
import com.prirevik.dragonslayer.arena.BattleMode;
import com.prirevik.dragonslayer.ui.AtlasSkin;
import com.prirevik.dragonslayer.ui.ButtonStyle;
import com.prirevik.dragonslayer.ui.CommonColors;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.LabeledButton;
import com.prirevik.dragonslayer.ui.UiFactory;
import com.prirevik.dragonslayer.text.TextKeys;
import com.prirevik.dragonslayer.herocard.HeroCard;
import com.prirevik.dragonslayer.herocard.PurchaseTier;
import com.prirevik.dragonslayer.enummap.UiUtils;

import java.util.Iterator;

class ExpeditionCard extends Stack {
    final ExpeditionMainScreen screen;
    private Image background;
    private Table content;

    public ExpeditionCard(ExpeditionMainScreen screen, AtlasSkin skin) {
        this.screen = screen;
        // The backdrop and content table are only built when a skin is given.
        if (skin != null) {
            // Black at 80% opacity; the stack draws it first, so it sits under the content table
            // added next.
            this.background = UiFactory.createColoredBox(skin, 0.0F, 0.0F, 0.0F, 0.8F, true);
            this.content = new Table();
            this.add(this.background);
            this.add(this.content);
        }
    }

    public void setExpedition(ExpeditionEntry entry) {
        if (this.screen.assets != null) {
            // Clearing first lets the same card be refilled, replacing whatever either mode put
            // there before.
            this.content.clearChildren();
            LabeledButton fightButton = UiFactory.createLabeledButtonWithFont(this.screen.assets, TextKeys.fight,
                    FontFace.Klepto_Shadow, 18, ButtonStyle.BLUE);
            fightButton.addListener(new ExpeditionCardListener(this, entry));
            Table heroTable = new Table();

            UnitStatBlock unit;
            HeroCard heroCard;
            // The loop's update clause adds each card to the row after the body has built it, so
            // cards appear left to right in list order, each a square 17% of the screen height.
            for(Iterator iterator = entry.heroes.iterator(); iterator.hasNext(); heroTable.add(heroCard).size(UiUtils.heightPercent(17.0F))) {
                unit = (UnitStatBlock)iterator.next();
                heroCard = new HeroCard(this.screen.assets, PurchaseTier.EXPEDITION);
                heroCard.setHero(unit, BattleMode.EXPEDITION);
            }

            StyledLabel nameLabel = UiFactory.createColoredLabel(entry.expedition.name, FontFace.Klepto_Shadow,
                    16, Colors.get("soft_orange"));
            StyledLabel levelLabel = UiFactory.createColoredLabel(TextKeys.levelFormat.format(entry.expedition.level),
                    FontFace.Klepto_Shadow, 14, Colors.get("bright_blue"));
            Table infoTable = new Table();
            infoTable.add(nameLabel);
            infoTable.row();
            infoTable.add(levelLabel).expand().top().left();
            this.content.add(infoTable).padLeft(UiUtils.scaleDp(5.0F));
            // The hero row takes the spare width and hugs the right side, which pushes the fight
            // button to the far right.
            this.content.add(heroTable).expand().right().padRight(UiUtils.scaleDp(10.0F)).padLeft(UiUtils.scaleDp(5.0F));
            // Finished expeditions get no fight button; the button is still built with its
            // listener but is never added.
            if (!entry.finished) {
                this.content.add(fightButton).padRight(UiUtils.scaleDp(5.0F));
            }

            this.background.setVisible(true);
        }
    }

    public void showShop() {
        if (this.screen.assets != null) {
            this.content.clearChildren();
            LabeledButton shopButton = UiFactory.createLabeledButtonWithFont(this.screen.assets,
                    TextKeys.expeditionShopButton, FontFace.Klepto_Shadow, 16, ButtonStyle.BLUE);
            shopButton.layoutLabel(shopButton.getPrefHeight() * 0.5F);
            shopButton.addListener(new ExpeditionsOpenListener(this));
            // Read once when the shop row is built, so the button colour stays fixed until
            // showShop runs again; the purchase listener reads the count anew on each click.
            int resetsRemaining = ExpeditionLogic.getExpeditionResetsRemaining(this.screen.game.getPlayerState());
            Button resetButton = UiFactory.createLabeledButtonWithFont(this.screen.assets,
                    TextKeys.expeditionResetButton, FontFace.Klepto_Shadow, 16,
                    (resetsRemaining > 0 ? ButtonStyle.ORANGE : ButtonStyle.GRAY));
            resetButton.addListener(new ExpeditionPurchaseListener(this));
            Label resetsLabel;
            // Exactly one reset uses its own singular text; zero and two or more use the formatted
            // text, so 3 fills the format with 3.
            if (resetsRemaining == 1) {
                resetsLabel = UiFactory.createColoredLabel(TextKeys.expeditionOneResetLeft, FontFace.Klepto_Shadow,
                        14, CommonColors.getWhite());
            } else {
                resetsLabel = UiFactory.createColoredLabel(TextKeys.expeditionResetsLeft.format(resetsRemaining), FontFace.Klepto_Shadow,
                        14, CommonColors.getWhite());
            }

            Table shopTable = new Table();
            Image shopIcon = new Image(this.screen.assets.getDrawable("base/icon_expedition_shop"), Scaling.fit);
            // The icon is 1.2 times the button height, and a right pad of minus 0.9 times that
            // height pulls the button under the icon; for a 40 px button the icon is 48 px, and
            // the button starts 36 px inside it, leaving 12 px of icon clear.
            shopTable.add(shopIcon).size(shopButton.getPrefHeight() * 1.2F)
                    .padRight(shopButton.getPrefHeight() * 1.2F * -0.75F);
            shopTable.add(shopButton);
            // Moving the icon to the end of its table's children makes it draw after the
            // overlapping button, and so on top of it.
            shopIcon.toFront();
            Table resetTable = new Table();
            // The reset button is at least as wide as the shop button, so the two columns line up.
            resetTable.add(resetButton).minWidth(shopButton.getPrefWidth()).expandX();
            resetTable.row();
            resetTable.add(resetsLabel);
            // The bottom pad equals the resets label's height, so the shop button lines up with
            // the reset button rather than with the middle of the button-and-label column; uniform
            // gives both cells the same size.
            this.content.add(shopTable).expandX().right().padBottom(resetsLabel.getPrefHeight()).uniform()
                    .padRight(UiUtils.scaleDp(5.0F)).padTop(UiUtils.scaleDp(-5.0F));
            this.content.add(resetTable).expandX().left().uniform().padLeft(UiUtils.scaleDp(5.0F))
                    .padTop(UiUtils.scaleDp(-5.0F));
            // Hidden so the shop row shows no dimmed backdrop.
            this.background.setVisible(false);
        }
    }
}
