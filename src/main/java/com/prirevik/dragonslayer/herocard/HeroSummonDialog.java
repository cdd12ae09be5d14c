/*
 * Builds the summon confirmation dialog entirely in its constructor. Its confirm button shows the
 * gold cost, and through SummonConfirmListener it sends the unlock request, closes the dialog and
 * later hands the result and hero card to the caller's ChestListener.
 */
package com.prirevik.dragonslayer.herocard;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.dragonslayer.arena.CurrencyType;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.game.data.unit.UnitStats;
import com.prirevik.dragonslayer.game.entity.UnitStatBlock;
import com.prirevik.dragonslayer.text.TextKeys;
import com.prirevik.dragonslayer.game.tutorial.TutorialTarget;
import com.prirevik.dragonslayer.ui.ButtonStyle;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.UiFactory;
import com.prirevik.dragonslayer.ui.dialog2.DialogWindow;
import com.prirevik.dragonslayer.ui.dialog2.ItemCard;
import com.prirevik.dragonslayer.ui.dialog2.PopupStyle;

/** Asks the user to confirm summoning a hero, showing the hero and its gold cost. */
public class HeroSummonDialog extends DialogWindow {
    public HeroSummonDialog(UnitStatBlock stats, ChestListener listener) {
        super(PopupStyle.SUB_WINDOW, "");
        // The card is built from the kind's hero item at the stats' ascension. This same instance
        // goes to the listener so the reward callback receives it.
        final ItemCard heroIcon = new ItemCard(this.assets, UnitStats.getHeroItem(stats.getKind()), stats.getAscension());
        ScaledBackgroundTable center = new ScaledBackgroundTable();
        center.setBackground(this.assets.getDrawable("base/text_container"));
        center.setHeightScale(0.9f);

        Button button = UiFactory.createButton(this.assets, ButtonStyle.GREEN);
        // The actor name is the tutorial target's enum name, so the tutorial code can locate this
        // button.
        button.setName(TutorialTarget.SUMMON_HERO_PROMPT_CONFIRM_BUTTON.name());
        button.addListener(new SummonConfirmListener(this, stats, listener, heroIcon));

        // The cost is derived from the hero kind's star count: getUnlockCost(getStars(kind)), then
        // formatted for display.
        Label costLabel = UiFactory.createLabel(UiUtils.formatCount(UnitStats.getUnlockCost(UnitStats.getStars(stats.getKind()))), FontFace.Klepto_Shadow, 16, "white");
        // The gold icon is sized to the label's preferred height so it matches the text line.
        button.add(new Image(this.assets, UiUtils.getCurrencyIcon(CurrencyType.GOLD))).size(costLabel.getPrefHeight());
        button.add(costLabel).padLeft(UiUtils.scaleDp(4));

        Table table = new Table();
        table.add(heroIcon).size(UiUtils.scaleDp(80));

        Stack stack = new Stack();
        Image image = new Image(this.assets.getDrawable("common/icon_evolve"), Scaling.fill);
        stack.add(image);
        stack.add(table);

        center.add(UiFactory.createLabel(TextKeys.summonPrompt, FontFace.Klepto_Shadow, 24, "white"));
        center.row();
        // The negative padding lets the 150dp image stack overlap the rows above and below it.
        center.add(stack).size(UiUtils.scaleDp(150)).pad(UiUtils.scaleDp(-25));
        center.row();
        center.add(UiFactory.createLabel(TextKeys.summonPromptDetail, FontFace.Klepto_Shadow, 20, "white"));
        center.row();
        center.add(button).padTop(UiUtils.scaleDp(-10));

        // Moving the button to the back of its parent draws it first, beneath the overlapping
        // image stack.
        button.toBack();
        this.backgroundContent.add(center);
    }
}
