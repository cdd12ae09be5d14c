/*
 * Shows a bounded integer picker for a sale: a current/maximum readout, minus and plus buttons
 * around a gold cost equal to unitValue times the value, and optional clear and max buttons. Held
 * minus and plus presses go through the StepperController, which their touch listeners start and
 * stop and which validate ticks. Every value change goes through setValue, which clamps to the
 * bounds, refreshes the labels and fires a ValueChangedEvent from this actor. Changes that alter
 * only the readout set dirty so the next validate refreshes the labels.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.dragonslayer.arena.CurrencyType;
import com.prirevik.dragonslayer.ui.AtlasSkin;
import com.prirevik.dragonslayer.ui.ButtonStyle;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.LabeledButton;
import com.prirevik.dragonslayer.ui.UiFactory;
import com.prirevik.dragonslayer.enummap.LocalizedStrings;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.text.TextKeys;

public class IntStepper extends Stack {
    protected LabeledButton clearButton;
    protected Label costLabel;
    protected Table costBox;
    protected Table contentTable;
    protected Label currentLabel;
    protected Label maxLabel;
    protected LabeledButton plusButton;
    protected LabeledButton maxButton;
    protected LabeledButton minusButton;
    private AtlasSkin skin;
    protected Table levelRow;
    protected StepperController controller;
    private int unitValue;
    protected int minimum = 0;
    protected int maximum = 0;
    protected int value = 0;
    protected boolean dirty = true;
    protected boolean clearVisible = false;
    protected boolean maxVisible = false;

    public IntStepper(AtlasSkin skin, StepperController controller, int unitValue) {
        this.controller = controller;
        this.unitValue = unitValue;
        this.skin = skin;
        // The controller is linked to this stepper before build creates the button listeners that
        // call it.
        controller.attach(this);
        build();
    }

    private void build() {
        this.contentTable = new Table();
        this.contentTable.defaults().space(UiUtils.scaleDp(10.0f));
        this.contentTable.pad(UiUtils.scaleDp(5.0f));
        this.maxButton = UiFactory.createLabeledButtonWithFont(this.skin, TextKeys.max, FontFace.Klepto_Shadow, 16, ButtonStyle.BLUE);
        this.clearButton = UiFactory.createLabeledButtonWithFont(this.skin, TextKeys.min, FontFace.Klepto_Shadow, 16, ButtonStyle.BLUE);
        this.minusButton = UiFactory.createLabeledButtonWithFont(this.skin, "-", FontFace.Klepto_Shadow, 18, ButtonStyle.YELLOW_SQUARE);
        this.plusButton = UiFactory.createLabeledButtonWithFont(this.skin, "+", FontFace.Klepto_Shadow, 18, ButtonStyle.YELLOW_SQUARE);
        this.maxLabel = UiFactory.createLabel("/", FontFace.Klepto_Shadow, 20, "white");
        // Alignment 1 is libgdx's Align.center.
        this.maxLabel.setAlignment(1);
        this.currentLabel = UiFactory.createLabel("/", FontFace.Klepto_Shadow, 20, "soft_blue");
        this.currentLabel.setAlignment(1);
        // The max button jumps straight to the maximum through StepperChangeListener, while minus
        // and plus use touch listeners so a hold can auto-repeat.
        this.maxButton.addListener(new StepperChangeListener(this));
        this.minusButton.addListener(new DecrementTouchListener(this));
        this.plusButton.addListener(new IncrementTouchListener(this));
        this.levelRow = new Table();
        this.levelRow.top().padTop(UiUtils.scaleDp(-10.0f));
        this.levelRow.add(UiFactory.createLabel(TextKeys.sellHowMany, FontFace.Klepto_Shadow, 24, "orange")).padRight(UiUtils.scaleDp(5.0f));
        this.levelRow.add(this.currentLabel);
        this.levelRow.add(this.maxLabel);
        // This placeholder text also sizes the cost column: the gold row below fixes the label's
        // cell width to the placeholder's preferred width, so later amounts render in that fixed
        // width.
        this.costLabel = UiFactory.createLabel("100,000", FontFace.Klepto_Shadow, 18, "bright_green");
        Table gold = new Table();
        // The gold icon is sized square to the cost label's line height.
        gold.add(new Image(this.skin.getDrawable(UiUtils.getCurrencyIcon(CurrencyType.GOLD)))).size(this.costLabel.getPrefHeight());
        gold.add(this.costLabel).padLeft(UiUtils.scaleDp(4.0f)).width(this.costLabel.getPrefWidth());
        this.costBox = new Table();
        this.costBox.add(UiFactory.createLabel(TextKeys.sellValue + ":", FontFace.Swanse_Shadow, 18, "white"));
        this.costBox.row();
        this.costBox.add(gold).width(gold.getPrefWidth());
        // The parts built above are only rearranged by layoutButtons, which also reruns when the
        // max button's visibility changes.
        layoutButtons();
        add(this.contentTable);
    }

    private void layoutButtons() {
        // Clearing first lets this run repeatedly without stacking duplicate rows; the same button
        // actors are re-added each time.
        this.contentTable.clearChildren();
        Table editTable = new Table();
        editTable.add(this.minusButton);
        editTable.add(this.costBox).width(this.costBox.getPrefWidth()).padLeft(UiUtils.scaleDp(16.0f)).padRight(UiUtils.scaleDp(16.0f));
        editTable.add(this.plusButton);
        Table bottomRow = new Table();
        bottomRow.bottom().padBottom(UiUtils.scaleDp(-15.0f));
        // The bottom row holds the clear and max buttons only while their flags are set; with both
        // false it stays empty.
        if (this.clearVisible) {
            bottomRow.add(this.clearButton);
        }
        if (this.maxVisible) {
            bottomRow.add(this.maxButton);
        }
        this.contentTable.add(this.levelRow).expandX().fill();
        this.contentTable.row();
        this.contentTable.add(editTable).expandX().fill();
        this.contentTable.row();
        this.contentTable.add(bottomRow);
    }

    public IntStepper setMaximum(int newMax) {
        this.maximum = newMax;
        // A maximum below the minimum pulls the minimum down before re-clamping: with min 5, max
        // 10 and value 8, setMaximum(3) leaves min 3 and value 3 and fires an event.
        this.minimum = Math.min(this.maximum, this.minimum);
        // Needed because the "/max" label must change even when the clamped value stays the same,
        // and setValue refreshes only on a value change.
        this.dirty = true;
        setValue(this.value);
        return this;
    }

    public IntStepper setMaximumShowingMax(int newMax, boolean showMax) {
        // Layout is rebuilt only when the flag actually flips.
        if (this.maxVisible != showMax) {
            this.maxVisible = showMax;
            layoutButtons();
        }
        setMaximum(newMax);
        return this;
    }

    public IntStepper setMinimum(int newMin) {
        this.minimum = newMin;
        // A minimum above the maximum pushes the maximum up to match before the value is
        // re-clamped.
        this.maximum = Math.max(this.minimum, this.maximum);
        setValue(this.value);
        return this;
    }

    public int getValue() {
        return this.value;
    }

    public IntStepper setValue(int newValue) {
        // The minimum is applied last, so it wins if the bounds ever cross; with bounds 0..10, 12
        // becomes 10 and -3 becomes 0.
        int clamped = Math.max(Math.min(newValue, this.maximum), this.minimum);
        // Setting the current value again does nothing: no refresh and no event.
        if (this.value != clamped) {
            this.value = clamped;
            this.dirty = true;
            refreshLabels();
            // fire sends the event through scene2d with this stepper as target, so
            // ValueChangedListeners on it or its ancestors receive it.
            fire(new ValueChangedEvent(this.value));
        }
        return this;
    }

    public void refreshLabels() {
        this.currentLabel.setText("" + this.value);
        this.maxLabel.setText("/" + this.maximum);
        // Example: unitValue 250 and value 4 show a cost of 1000, formatted by
        // UiUtils.formatCount.
        this.costLabel.setText(UiUtils.formatCount(this.unitValue * this.value));
    }

    @Override
    public void validate() {
        // scene2d's WidgetGroup calls validate when it draws, so a held button keeps stepping once
        // per pass; ticking before the dirty check lets a step taken now show in the same pass.
        this.controller.tick();
        if (this.dirty) {
            refreshLabels();
            this.dirty = false;
        }
        super.validate();
    }
}
