/*
 * Shows one hero's experience row: an ExpSpendEffect card on the left, a background panel, and a
 * table with the name, the level text, and an xp bar with a plus button. setUnit must be called
 * first, because the plus listener, refresh and layout all read unit and unitStatus. A successful
 * spend reaches refresh through ExpSpendCallback. refresh queues one full bar fill per level
 * difference, then animates to the current xp ratio and notifies the ExpButtonHost. When the
 * queued bar completes, ProgressBarListener shows the level-up text.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.prirevik.dragonslayer.game.data.unit.UnitStats;
import com.prirevik.dragonslayer.game.entity.UnitStatBlock;
import com.prirevik.dragonslayer.game.tutorial.TutorialTarget;
import com.prirevik.dragonslayer.arena.ItemType;
import com.prirevik.dragonslayer.ui.AtlasSkin;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.UiFactory;
import com.prirevik.dragonslayer.herocard.QueuedProgressBar;
import com.prirevik.dragonslayer.text.TextKeys;
import com.prirevik.dragonslayer.enummap.LocalizedStrings;
import com.prirevik.dragonslayer.enummap.UiUtils;

public class ExperienceRowWidget extends WidgetGroup {
    /**
     * The background starts 5% of the width in from the left, for example at 20 on a 400-wide row.
     */
    private float barScale = 0.95F;
    /**
     * The background and content table both use 90% of the row's height.
     */
    private float textScale = 0.9F;
    ExpSpendEffect expBar;
    UnitStatBlock unit;
    private Label name;
    private Label level;
    private BackgroundImage background;
    private QueuedProgressBar progressBar;
    private Table contentTable;
    private ExpButtonHost listener;
    /**
     * This item type is checked for count by the plus button and sent with addHeroExp. It is set
     * together with unit.
     */
    ItemType unitStatus;

    public ExperienceRowWidget(AtlasSkin context) {
        this.expBar = new ExpSpendEffect(context);
        this.name = UiFactory.createLabel("", FontFace.Klepto_Shadow, 20, "white");
        this.level = UiFactory.createLabel("", FontFace.Klepto_Shadow, 18, "white");
        this.background = new BackgroundImage(context.getDrawable("base/list_panel_smalll"));
        this.addActor(this.background);
        this.progressBar = new QueuedProgressBar(context, "progress_experience");
        // This caps each bar animation at 0.08 s, so a multi-level queue still finishes quickly.
        this.progressBar.setMaxDuration(0.08F);
        this.progressBar.setCompletionListener(new ProgressBarListener(this));
        Button plus = new ShadedButton(context.getDrawable("common/icon_blue_plus"));
        plus.addListener(new ExpPlusClickListener(this, plus));
        plus.setName(TutorialTarget.HERO_SUMMARY_EXP_PLUS_BUTTON.name());
        Stack progressStack = new Stack();
        progressStack.add(this.progressBar);
        Table other = new Table();
        other.add(new Image(context.getDrawable("common/icon_xp"))).size(UiUtils.scaleDp(25.0F));
        other.add(progressStack).expandY().fillY().padTop(UiUtils.scaleDp(8.0F)).padBottom(UiUtils.scaleDp(8.0F)).padLeft(UiUtils.scaleDp(-2.0F)).padRight(UiUtils.scaleDp(-2.0F)).expandX().fillX();
        other.add(plus).size(UiUtils.scaleDp(30.0F));
        // Only the draw order changes, not the cell order. The icon and plus button draw over the
        // bar where its -2 dp side padding runs under them.
        progressStack.toBack();
        this.contentTable = new Table();
        this.contentTable.defaults().left().expandX();
        this.contentTable.add(this.name).top().left();
        this.contentTable.row();
        this.contentTable.add(this.level).left();
        this.contentTable.row();
        this.contentTable.add(other).left().expandX().fillX().padRight(UiUtils.scaleDp(4.0F));
        this.addActor(this.contentTable);
        // Added last, so the effect card draws over the background and content.
        this.addActor(this.expBar);
    }

    /**
     * The bar is driven by the unit's own current level and xp, so the unit must already hold the
     * new values. The arguments only set how many full fills come first, and they are passed on to
     * the listener.
     */
    public void refresh(int levelGained, int expGained) {
        // Fill the bar once for every level passed since the previous level
        for(int i = 0; i < this.unit.getLevel() - levelGained; ++i) {
            this.progressBar.animateTo(1.0F);
            this.progressBar.enqueueReset();
        }

        this.level.setText(TextKeys.levelX.format(new Object[]{this.unit.getLevel()}));
        // Example: xp 30 with getExpToLevel(7) returning 120 animates the bar to 0.25 after any
        // queued fills.
        this.progressBar.animateTo((float)this.unit.getXp() / UnitStats.getExpToLevel(this.unit.getLevel()));
        if (this.unit.getLevel() > levelGained) {
            // The unit is rebound with skipAnimation false, so the queued bar animations are kept
            // while the name and card are refreshed.
            this.applyUnit(this.unit, this.unitStatus, false);
        }

        if (this.listener != null) {
            this.listener.onExpGained(levelGained, expGained);
        }

    }

    @Override
    public void layout() {
        super.layout();
        // The card takes 40% of the row's width and its full height. It is laid out before its
        // frame values are read below.
        this.expBar.setSize(this.getWidth() * 0.4F, this.getHeight());
        this.expBar.layout();
        // The card is shifted left by its frame x, so its frame lines up with the row's left edge,
        // and raised by 1.5% of the height.
        this.expBar.setPosition(-this.expBar.getFrameX(), this.getHeight() * 0.015F);
        float width = this.getWidth();
        float barOffset = width * (1.0F - this.barScale);
        this.background.setBounds(barOffset, 0.0F, width - barOffset - 0.0F, this.getHeight() * this.textScale);
        // Content starts where the card's frame ends, so the text does not sit under the card.
        this.contentTable.setBounds(this.expBar.getFrameWidth(), 0.0F, this.getWidth() - this.expBar.getFrameWidth(), this.getHeight() * this.textScale);
        this.contentTable.layout();
        // This check runs after contentTable.layout so the name has its current width. Once the
        // short name is set, it stays until applyUnit sets the full class name again.
        if (this.expBar.getWidth() + this.name.getWidth() > this.background.getWidth()) {
            this.name.setText(LocalizedStrings.getUnitShortName(this.unit.getKind()));
        }

    }

    public void setUnit(UnitStatBlock data, ItemType status) {
        this.applyUnit(data, status, true);
    }

    public void setListener(ExpButtonHost listener) {
        this.listener = listener;
    }

    /**
     * With skipAnimation true, the bar jumps straight to the xp ratio. With false, it is left
     * alone, so refresh's queued animations play out. invalidate triggers a new layout pass, which
     * repeats the name-width check.
     */
    private void applyUnit(UnitStatBlock data, ItemType status, boolean skipAnimation) {
        this.unit = data;
        this.unitStatus = status;
        this.name.setText(data.getUnitClassName());
        this.expBar.setHero(data, null);
        if (skipAnimation) {
            this.progressBar.setAmount((float)data.getXp() / UnitStats.getExpToLevel(data.getLevel()));
        }

        this.level.setText(TextKeys.levelX.format(new Object[]{data.getLevel()}));
        this.invalidate();
    }

    @Override
    public float getPrefHeight() {
        // A row prefers 35% of the screen height and 35% of its width.
        return UiUtils.heightPercent(35.0F);
    }

    @Override
    public float getPrefWidth() {
        return UiUtils.widthPercent(35.0F);
    }
}
