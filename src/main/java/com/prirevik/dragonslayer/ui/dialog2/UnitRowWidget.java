/*
 * Draws one comparison row: a unit cell on the left and a stat-block cell on the right, over a
 * background image taken from the owning panel. Each side that is present gets a hero card, a
 * number tweened up from 0 and a progress bar animated from 0 to that value's share of the panel's
 * maximum for its side. A null unit or item gives an empty cell with the same padding, so the
 * columns stay aligned.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import com.prirevik.common.text.label.StyledLabel;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.game.entity.UnitActor;
import com.prirevik.dragonslayer.game.entity.UnitStatBlock;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.UiFactory;
import com.prirevik.dragonslayer.herocard.HeroCard;
import com.prirevik.dragonslayer.herocard.ProgressBar;
import com.prirevik.dragonslayer.herocard.PurchaseTier;
import aurelienribon.tweenengine.Tween;

class UnitRowWidget extends Stack
{
    private ProgressBar unitBar;
    private ProgressBar itemBar;
    private UnitActor unit;
    /**
     * Supplies the assets, the value map and the maxima used to scale both sides.
     */
    final UnitComparisonPanel owner;
    private UnitStatBlock item;

    UnitRowWidget(UnitComparisonPanel panel, UnitActor unit, UnitStatBlock item)
    {
        this.owner = panel;
        this.unit = unit;
        this.item = item;
        Table table = new Table();
        // uniformX keeps both columns the same width, even when one of them is empty.
        table.defaults().expandX().fillX().uniformX();
        if (unit != null) {
            Stack unitCell = this.buildUnitCell();
            table.add(unitCell).left().padRight(UiUtils.scaleDp(5.0F));
        } else {
            table.add().padRight(UiUtils.scaleDp(5.0F));
        }

        if (item != null) {
            Stack itemCell = this.buildItemCell();
            table.add(itemCell).padLeft(UiUtils.scaleDp(5.0F)).right();
        } else {
            table.add().padLeft(UiUtils.scaleDp(5.0F));
        }

        // The background size comes from the content's preferred size: 200 by 60 gives a box 460
        // wide and 48 high.
        Table backgroundTable = new Table();
        backgroundTable.add(panel.getBackgroundImage())
            .height(table.getPrefHeight() * 0.8F)
            .width(table.getPrefWidth() * 2.3F)
            .expandX().fillX();

        // Added first so it draws under the content table.
        this.add(backgroundTable);
        this.add(table);
    }

    private Stack buildItemCell()
    {
        Stack stack = new Stack();
        HeroCard heroCard = new HeroCard(this.owner.assets, PurchaseTier.STANDARD);
        heroCard.setHero(this.item, null);
        // A stat block missing from the map reads as 0, which gives a zero-length tween and an
        // empty bar.
        float f = this.owner.valueMap.get(this.item, 0.0F);
        Table table = new Table();

        StyledLabel styledLabel = UiFactory.createLabel("0", FontFace.Klepto_Shadow, 18, "orange");
        // Tween.to's third argument is the duration, here f / maxItemValue seconds, so the largest
        // value takes 1 second; with f = 250 and a maximum of 500 the number climbs for 0.5
        // seconds toward the target 250.
        Tween.to(styledLabel, 1, f / this.owner.maxItemValue).target((int) f).start(AppHolder.app.getTweenManager());
        table.add(styledLabel).left().expandX().fillX().padLeft(UiUtils.scaleDp(5.0F)).padBottom(UiUtils.scaleDp(1.0F));

        table.add(heroCard).size(UiUtils.scaleDp(52.0F)).right().padBottom(UiUtils.scaleDp(4.0F)).padRight(UiUtils.scaleDp(12.0F));

        this.itemBar = new ProgressBar(this.owner.assets, "red");
        // Reversed and padded 35 dp from the right, so this right-hand bar mirrors the left-hand
        // unit bar.
        this.itemBar.setReversed(true);
        Table barTable = new Table();
        barTable.bottom().right().pad(0.0F, 0.0F, UiUtils.scaleDp(5.0F), UiUtils.scaleDp(35.0F));
        barTable.add(this.itemBar).expandX().fillX().height(UiUtils.scaleDp(13.0F)).padBottom(UiUtils.scaleDp(3.0F));

        // Reset to 0, then animated to the same ratio as the tween; the ratio is at most 1 because
        // maxItemValue is at least every item's value.
        this.itemBar.setAmount(0.0F);
        this.itemBar.animateTo(f / this.owner.maxItemValue);

        stack.add(barTable);
        stack.add(table);

        return stack;
    }

    private Stack buildUnitCell()
    {
        Stack stack = new Stack();
        HeroCard heroCard = new HeroCard(this.owner.assets, PurchaseTier.STANDARD);
        heroCard.setHero(unit.getUnitInfo(), null);
        // Unit values are looked up by getUnitInfo(), the same key computeMaxValues uses.
        float f = this.owner.valueMap.get(unit.getUnitInfo(), 0.0F);
        Table table = new Table();

        table.add(heroCard).size(UiUtils.scaleDp(52.0F)).left().padBottom(UiUtils.scaleDp(4.0F)).padLeft(UiUtils.scaleDp(12.0F));

        StyledLabel styledLabel = UiFactory.createLabel("0", FontFace.Klepto_Shadow, 18, "gray_blue");
        Tween.to(styledLabel, 1, f / this.owner.maxUnitValue).target((int) f).start(AppHolder.app.getTweenManager());

        table.add(styledLabel).right().expand().padRight(UiUtils.scaleDp(5.0F)).padBottom(UiUtils.scaleDp(1.0F));
        this.unitBar = new ProgressBar(this.owner.assets, "progress_battle_green");

        Table table2 = new Table();
        // The 35 dp left pad mirrors the item bar's 35 dp right pad.
        table2.bottom().left().pad(0.0F, UiUtils.scaleDp(35.0F), UiUtils.scaleDp(5.0F), 0.0F);
        table2.add(this.unitBar).expandX().fillX().height(UiUtils.scaleDp(13.0F)).padBottom(UiUtils.scaleDp(3.0F));
        this.unitBar.setAmount(0.0F);
        this.unitBar.animateTo(f / this.owner.maxUnitValue);
        stack.add(table2);
        stack.add(table);


        return stack;
    }

    @Override
    public void act(float delta)
    {
        super.act(delta);
    }
}
