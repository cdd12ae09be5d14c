/*
 * Builds a dialog with a cost meter, a purchase count, action buttons and, in some cases, stamina
 * countdowns and a scrolling history list. Subclasses supply the numbers and purchase rules
 * through abstract getters. The constructor stores the title and both currency types, then builds
 * the whole layout once. After that, updates only toggle visibility, rewrite texts and rebuild the
 * action row. A refresh flag, set at construction and by requestRefresh, makes the next validate
 * call run refreshContent once before the superclass validates, and every validate call recomputes
 * both stamina labels. show and closeAt look up the tracked stage actors by name and update any
 * that are ToggleButtons.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import com.prirevik.common.text.label.FontStyle;
import com.prirevik.common.text.label.SmoothLabelStyle;
import com.prirevik.common.text.label.StyledLabel;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.arena.CurrencyType;
import com.prirevik.dragonslayer.enummap.LocalizedStrings;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.game.campaign.CurrencyUtil;
import com.prirevik.dragonslayer.ui.ButtonStyle;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.LabeledButton;
import com.prirevik.dragonslayer.ui.UiFactory;
import com.prirevik.dragonslayer.text.TextKeys;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public abstract class ResourceMeterPanel extends DialogWindow {

    /**
     * Shows the time until the next stamina point; validate rewrites its text on every call.
     */
    private Label nextStaminaLabel;
    /**
     * Time until the next stamina regen, as returned by CurrencyUtil and cached by validate for
     * the label above.
     */
    private long stamina;
    /**
     * This label and the timer below hold the total time until stamina reaches its cap; both are
     * updated by validate.
     */
    private Label replenishStamina;
    private long replenishStaminaTimer;

    /**
     * Holds the purchase history rows; it is created in buildLayout but only put on screen, inside
     * scrollPane4, by the first addRow call.
     */
    private Table rowsTable;
    private Stack meterStack;
    /**
     * Created by the first addRow call, not by buildLayout.
     */
    private ScrollPane scrollPane4;

    protected Table countTable;
    protected StyledLabel countLabel;

    protected StyledLabel capLabel;
    protected StyledLabel emptyLabel;

    /**
     * Shows primaryMeter, the arrow and then the secondary cell; refreshContent hides it when
     * canPurchase is false.
     */
    protected Table costTable;
    protected CurrencyLabelButton primaryMeter;
    protected ShadedImage arrow;
    protected CurrencyLabelButton secondaryMeter;

    /**
     * Holds only infoButton and shares a stack cell with actionTable; refreshContent makes exactly
     * one of the two visible.
     */
    protected Table rightTable;
    protected Table actionTable;
    protected LabeledButton primaryButton;
    protected LabeledButton secondaryButton;
    protected LabeledButton infoButton;
    protected LabelButtonStyle button;

    /**
     * Set by the first addRow so the history section is built only once.
     */
    private boolean historyCreated = false;
    /**
     * History rows, kept newest first.
     */
    private List<Actor> rows = new ArrayList();
    protected String title;
    protected CurrencyType primaryType;
    protected CurrencyType secondaryType;
    /**
     * Starts true so the first validate fills in the content; it is cleared once refreshContent
     * has run for the latest request.
     */
    private boolean needsRefresh;
    /**
     * Names of stage actors returned by getExtraActorNames and looked up in show and closeAt;
     * subclasses can change the list because it is protected.
     */
    protected List<String> trackedNames;

    public ResourceMeterPanel(String dialogTitle, String title, CurrencyType primaryType, CurrencyType secondaryType) {
        super(PopupStyle.TAN_BACKGROUND, dialogTitle);
        this.title = title;
        this.primaryType = primaryType;
        this.secondaryType = secondaryType;
        this.needsRefresh = true;
        this.trackedNames = new ArrayList();
        this.trackedNames.add("GOLD_METER");
        this.trackedNames.add("DIAMONDS_METER");
        this.trackedNames.add("STAMINA_METER");
        // Runs last because buildLayout reads title, primaryType and secondaryType.
        this.buildLayout();
    }

    private void buildLayout() {
        Table staminaTable = new Table();
        this.nextStaminaLabel = UiFactory.createWrappedLabel(" ", FontFace.Swanse, 13, "white", 1);
        this.replenishStamina = UiFactory.createWrappedLabel(" ", FontFace.Swanse, 13, "white", 1);
        this.button = new LabelButtonStyle(this.assets.getDrawable("base/button_orange"), null, "Klepto", 16);

        SmoothLabelStyle whiteS  = new SmoothLabelStyle("Swanse", 14, "white", FontStyle.SHADOW, AppHolder.app.getFontProvider());
        SmoothLabelStyle yelloS  = new SmoothLabelStyle("Swanse", 14, "yellow", FontStyle.SHADOW, AppHolder.app.getFontProvider());
        SmoothLabelStyle whiteM  = new SmoothLabelStyle("Swanse", 16, "white", FontStyle.SHADOW, AppHolder.app.getFontProvider());
        SmoothLabelStyle yelloWM = new SmoothLabelStyle("Swanse", 16, "yellow", FontStyle.SHADOW, AppHolder.app.getFontProvider());
        SmoothLabelStyle whiteL  = new SmoothLabelStyle("Swanse", 20, "white", FontStyle.SHADOW, AppHolder.app.getFontProvider());
        SmoothLabelStyle redM    = new SmoothLabelStyle("Swanse", 16, "red", FontStyle.SHADOW, AppHolder.app.getFontProvider());

        this.countTable = new Table();
        this.meterStack = new Stack();
        this.costTable = new Table();

        Table bottomTable = new Table();

        Stack rightStack = new Stack();
        StyledLabel chestBuysLeftLabel = new StyledLabel(TextKeys.chestBuysLeft, whiteS, AppHolder.app.getFontProvider());
        this.countLabel = new StyledLabel("/", yelloS, AppHolder.app.getFontProvider());
        // A negative top pad of half the label's height lifts it so it straddles the top edge of
        // the meter box; a label 20 high gets padTop(-10).
        this.countTable.add(chestBuysLeftLabel)
                .expand().top().right().padTop(chestBuysLeftLabel.getPrefHeight() * -0.5F);
        this.countTable.add(this.countLabel)
                .expandY().top().padRight(UiUtils.scaleDp(10.0F)).padTop(this.countLabel.getPrefHeight() * -0.5F);

        // With a null title, no capLabel is created and the title row below is skipped.
        if (this.title != null) {
            this.capLabel = new StyledLabel(this.title, whiteM, AppHolder.app.getFontProvider());
        }

        this.emptyLabel = new StyledLabel("", yelloWM, AppHolder.app.getFontProvider());
        this.primaryMeter = new CurrencyLabelButton(this.assets, this.primaryType, 1, new CurrencyLabelStyle(whiteL, redM, this.assets.getDrawable(UiUtils.getCurrencyIcon(this.primaryType))));
        this.secondaryMeter = new CurrencyLabelButton(this.assets, this.secondaryType, 1, new CurrencyLabelStyle(whiteL, whiteL, this.assets.getDrawable(UiUtils.getCurrencyIcon(this.secondaryType))));
        this.arrow = new ShadedImage(this.assets.getDrawable("common/arrow_green"));

        this.costTable.defaults().padTop(UiUtils.scaleDp(10.0F)).padBottom(UiUtils.scaleDp(15.0F));
        this.primaryMeter.defaults().size(UiUtils.scaleDp(40.0F));
        this.secondaryMeter.defaults().size(UiUtils.scaleDp(40.0F));
        // uniform() on this cell and on the secondary cell keeps both sides of the arrow the same
        // size.
        this.costTable.add(this.primaryMeter).expandX().uniform().padRight(UiUtils.scaleDp(-10.0F));
        this.costTable.add(this.arrow);

        // For POWER_POINTS the secondary side is a text label built once here from
        // getSecondaryAmount(), and secondaryMeter is not placed in costTable.
        if (this.secondaryType == CurrencyType.POWER_POINTS) {
            this.costTable.add(UiFactory.createLabel(this.getSecondaryAmount() + " " + TextKeys.powerPoints, whiteL)).expandX().uniform().padRight(UiUtils.scaleDp(15.0F)).padLeft(UiUtils.scaleDp(10.0F));
        } else {
            this.costTable.add(this.secondaryMeter).expandX().uniform().padRight(UiUtils.scaleDp(15.0F)).padLeft(UiUtils.scaleDp(10.0F));
        }

        // Translucent black boxes (alpha 0.4) sit as the first child of each stack, so they draw
        // under the stamina row and under the meter.
        Image staminaBackground = UiFactory.createColoredBox(this.assets, 0.0F, 0.0F, 0.0F, 0.4F, true);
        Stack staminaStack = new Stack();
        staminaStack.add(staminaBackground);

        staminaTable.add(this.nextStaminaLabel).expandX().uniform().padLeft(UiUtils.scaleDp(40.0F)).left();
        staminaTable.add(this.replenishStamina).padLeft(UiUtils.scaleDp(-90.0F));
        staminaTable.add();

        staminaStack.add(staminaTable);

        Image meterBackground = UiFactory.createColoredBox(this.assets, 0.0F, 0.0F, 0.0F, 0.4F, true);
        this.meterStack.add(meterBackground);
        this.meterStack.add(this.costTable);
        // emptyLabel overlays costTable in the same stack; refreshContent makes only one of them
        // visible.
        this.meterStack.add(this.emptyLabel);

        this.rightTable = new Table();
        this.actionTable = new Table();
        this.actionTable.defaults().space(UiUtils.scaleDp(25.0F));

        this.infoButton = UiFactory.createLabeledButtonSized(this.assets, TextKeys.ok.toString(), 12, ButtonStyle.BLUE);
        this.infoButton.addListener(new CloseListener2(this));

        this.primaryButton = UiFactory.createLabeledButtonSized(this.assets, TextKeys.chestBuy1.toString(), 16, ButtonStyle.GREEN);
        this.primaryButton.padRight(UiUtils.scaleDp(30.0F)).padLeft(UiUtils.scaleDp(30.0F));
        this.primaryButton.addListener(new ClickActionListener(this));

        this.secondaryButton = UiFactory.createLabeledButtonSized(this.assets, TextKeys.chestBuy10.toString(), 16, ButtonStyle.GREEN);
        this.secondaryButton.padRight(UiUtils.scaleDp(30.0F)).padLeft(UiUtils.scaleDp(30.0F));
        this.secondaryButton.addListener(new ChangeRefreshListener(this));

        this.rightTable.add(this.infoButton);

        // actionTable and rightTable fill the same area, layered in the stack.
        rightStack.add(this.actionTable);
        rightStack.add(this.rightTable);

        // Added last so the count display draws above the meter contents.
        this.meterStack.add(this.countTable);

        if (this.title != null) {
            bottomTable.add(this.capLabel).expandX().padBottom(UiUtils.scaleDp(8.0F));
            bottomTable.row();
        }

        // The stamina row appears only for STAMINA below its cap at the time the layout is built;
        // later calls never add or remove it.
        if (this.secondaryType == CurrencyType.STAMINA
                && session.getUnitCount(this.secondaryType) < CurrencyUtil.getCurrencyCap(this.secondaryType, session)) {
            bottomTable.add(staminaStack).fill().padTop(UiUtils.scaleDp(5.0F)).padBottom(UiUtils.scaleDp(10.0F)).left();
            bottomTable.row();
        }

        bottomTable.add(this.meterStack).expand().fill();
        bottomTable.row();
        bottomTable.add(rightStack).expandX().fill().padTop(UiUtils.scaleDp(-10.0F));

        // rowsTable is created here but attached to the dialog only through addRow.
        this.backgroundContent.add(bottomTable).expand().padTop(UiUtils.scaleDp(5.0F));
        this.rowsTable = new Table();
    }

    /**
     * Puts the actor at the top of the history, builds the history section on the first call, then
     * rebuilds every row of rowsTable from the rows list.
     */
    public void addRow(Actor actor) {
        if (!this.historyCreated) {
            Stack stack = new Stack();
            this.scrollPane4 = new ScrollPane(this.rowsTable);
            // Horizontal scrolling is disabled and vertical scrolling stays on.
            this.scrollPane4.setScrollingDisabled(true, false);
            this.backgroundContent.row();
            Label label = UiFactory.createColoredLabel(TextKeys.purchaseHistory, FontFace.Klepto_Shadow, 18, Colors.get("soft_orange"));
            Table table = new Table();
            table.add(label).expand().top().left().padLeft(UiUtils.scaleDp(5.0F)).padTop(label.getPrefHeight() * -0.5F);

            stack.add(UiFactory.createColoredBox(this.assets, 0.0F, 0.0F, 0.0F, 0.4F, true));
            stack.add(this.scrollPane4);
            stack.add(table);
            // The history box takes the meter stack's width as it stands on the first call, and a
            // fixed 75 dp height.
            this.backgroundContent.add(stack).width(this.meterStack.getWidth()).height(UiUtils.scaleDp(75.0F)).padTop(UiUtils.scaleDp(10.0F));
            this.historyCreated = true;
        }

        // Index 0 puts the newest entry first.
        this.rows.add(0, actor);
        // Clearing before re-adding keeps each actor in the table only once.
        this.rowsTable.clearChildren();
        this.rowsTable.row();
        this.rowsTable.add().height(UiUtils.scaleDp(10.0F));
        for (int i = 0; i < this.rows.size(); ++i) {
            Actor row = this.rows.get(i);
            // Every row after the first is set to 60% alpha on each rebuild, so an entry dims as
            // soon as a newer one arrives; the newest keeps its own alpha.
            if (i > 0) {
                row.getColor().a = 0.6F;
            }
            this.rowsTable.row();
            this.rowsTable.add(row).expandX().fillX().uniform();
        }
        this.rowsTable.row();
        // The expanding filler pushes the rows to the top when they are shorter than the pane.
        this.rowsTable.add().expand();
        // Jumps to the top, where the newest row is; updateVisualScroll applies the position at
        // once instead of animating toward it.
        this.scrollPane4.setScrollY(0.0F);
        this.scrollPane4.updateVisualScroll();
    }

    /**
     * Only sets the flag; the content changes on the next validate.
     */
    public void requestRefresh() {
        this.needsRefresh = true;
    }

    @Override
    public void validate() {
        // Number of stamina points still missing from the cap.
        int capStamina = CurrencyUtil.getCurrencyCap(CurrencyType.STAMINA, session) - session.getUnitCount(CurrencyType.STAMINA);
        this.stamina = CurrencyUtil.timeUntilNextRegen(CurrencyType.STAMINA, AppHolder.app.getPlayerState());
        this.nextStaminaLabel.setText(TextKeys.moreIn + LocalizedStrings.formatDuration(this.stamina, 2));

        // Next regen plus one full interval for each further missing point: with a cap of 10 and 7
        // held, 3 are missing, so 120 to the next point and an interval of 300 give 120 + 300 × 2
        // = 720.
        this.replenishStaminaTimer = CurrencyUtil.timeUntilNextRegen(CurrencyType.STAMINA, session) 
        		+ CurrencyUtil.getRegenInterval(CurrencyType.STAMINA) * (capStamina - 1);
        this.replenishStamina.setText(TextKeys.fullIn + LocalizedStrings.formatDuration(this.replenishStaminaTimer, 2));

        // Runs before super.validate() and clears the flag, so refreshContent runs once per
        // request even though validate is called repeatedly.
        if (this.needsRefresh) {
            this.refreshContent();
            this.needsRefresh = false;
        }
        super.validate();
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }

    protected void refreshContent() {
        // A total of zero or less hides the count; otherwise it reads current/total, for example
        // 3/5.
        if (this.getTotalCount() <= 0) {
            this.countTable.setVisible(false);
        } else {
            this.countLabel.setText(this.getCurrentCount() + "/" + this.getTotalCount());
            this.countTable.setVisible(true);
        }

        // When canPurchase is false, the cost and buy buttons are swapped for the empty message
        // and OK button.
        if (!this.canPurchase()) {
            this.emptyLabel.setVisible(true);
            this.rightTable.setVisible(true);
            this.actionTable.setVisible(false);
            this.costTable.setVisible(false);
        } else {
            this.actionTable.setVisible(true);
            this.costTable.setVisible(true);
            this.emptyLabel.setVisible(false);
            this.rightTable.setVisible(false);
            this.primaryMeter.setCurrency(this.primaryType);
            this.primaryMeter.setCount(this.getUnitCost());
            this.secondaryMeter.setCurrency(this.secondaryType);
            this.secondaryMeter.setCount(this.getSecondaryAmount());
            // Clearing first keeps buttons from piling up over repeated refreshes. A shown count
            // of 1 gives primaryButton alone; any other count also adds secondaryButton, labeled
            // with that count.
            this.actionTable.clearChildren();
            if (this.getShownCount() == 1) {
                this.actionTable.add(this.primaryButton);
            } else {
                this.secondaryButton.setText(TextKeys.buyFormat.format(this.getShownCount()));
                this.actionTable.add(this.primaryButton);
                this.actionTable.add(this.secondaryButton);
            }
        }
    }

    @Override
    public BaseModalWindow show() {
        // Each name is searched anywhere under the stage root; a name with no actor yields null,
        // which fails the instanceof test and is skipped.
        Iterator names = this.getExtraActorNames().iterator();

        while(names.hasNext()) {
            String name = (String)names.next();
            Actor actor = AppHolder.app.getStage().getRoot().findActor(name);
            if (actor instanceof ToggleButton) {
                ToggleButton button = (ToggleButton)actor;
                button.computeFillWidth();
                button.validate();
            }
        }

        return super.show();
    }

    @Override
    public void closeAt(int result) {
        // The superclass closes first; then the tracked toggle buttons recompute their bounds.
        super.closeAt(result);
        Iterator names = this.getExtraActorNames().iterator();

        while(names.hasNext()) {
            String name = (String)names.next();
            Actor actor = AppHolder.app.getStage().getRoot().findActor(name);
            if (actor instanceof ToggleButton) {
                ((ToggleButton)actor).updateBounds();
            }
        }

    }

    @Override
    protected Collection<String> getExtraActorNames() {
        // Returns the list itself rather than a copy, so later changes to trackedNames affect show
        // and closeAt.
        return this.trackedNames;
    }

    protected abstract void applySelection(int amount);

    /**
     * Amount shown on primaryMeter.
     */
    protected abstract int getUnitCost();

    /**
     * Shown on the secondary side; for POWER_POINTS it is also read once during buildLayout.
     */
    protected abstract int getSecondaryAmount();

    /**
     * Chooses between the purchase view and the empty view in refreshContent.
     */
    protected abstract boolean canPurchase();

    /**
     * A value of zero or less hides the count display.
     */
    protected abstract int getTotalCount();

    protected abstract int getCurrentCount();

    /**
     * A value of 1 shows only primaryButton; any other value also shows secondaryButton labeled
     * with this number.
     */
    protected abstract int getShownCount();
}
