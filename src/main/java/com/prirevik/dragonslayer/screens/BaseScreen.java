/*
 * Gives menu screens a common layout: a slate background, a content table and a currency bar
 * pinned to the top, with the content shortened to sit under the bar. Two listeners registered in
 * the constructor, together with show, start and stop pulses on the bar's gold, diamond and
 * stamina entries. Each use of the bar checks it for null. Subclasses can replace the bar through
 * createCurrencyBar or add a back button.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.game.action.RepeatActionTask;
import com.prirevik.dragonslayer.game.action.TimestampedTask;
import com.prirevik.dragonslayer.game.tutorial.TutorialTarget;
import com.prirevik.dragonslayer.arena.CurrencyType;
import com.prirevik.dragonslayer.ui.dialog2.BaseStackPanel;
import com.prirevik.dragonslayer.ui.dialog2.Checkable;
import com.prirevik.dragonslayer.ui.dialog2.CurrencyHud;
import com.prirevik.dragonslayer.ui.dialog2.LabelToggle;

public class BaseScreen extends BaseScreen2 {
    protected BaseStackPanel currencyBar;
    protected Table contentTable;

    public BaseScreen(String name) {
        super(name);
        // Timestamped tasks may restart the stamina pulse; repeat-action tasks stop the pulse of
        // the currency they name.
        this.registerListener(TimestampedTask.class, new StaminaRefreshListener(this));
        this.registerListener(RepeatActionTask.class, new CurrencyChangeListener(this));
    }

    @Override
    protected boolean usesBackgroundMusic() {
        return true;
    }

    @Override
    public void showToast(CharSequence text) {
        super.showToast(text);
    }

    @Override
    public void show() {
        // Each show starts all three pulses again, and they run until a matching currency event
        // stops them.
        if(this.currencyBar != null) {
            this.currencyBar.startCurrencyPulse(CurrencyType.GOLD);
            this.currencyBar.startCurrencyPulse(CurrencyType.DIAMONDS);
            this.currencyBar.startCurrencyPulse(CurrencyType.STAMINA);
        }

        super.show();
    }

    @Override
    public void hide() {
        if(this.currencyBar != null) {
            this.currencyBar.setLevelVisible(false);
        }

        super.hide();
    }

    /**
     * Every currency counts as shown here; only the diamonds answer is read, by createCurrencyBar.
     */
    public boolean isCurrencyShown(CurrencyType currency) {
        return true;
    }

    @Override
    public void createUI() {
        this.addBackground();
        this.contentTable = new Table();
        this.currencyBar = this.createCurrencyBar();
        // The content gets the full height minus the larger of the bar's preferred height less 5
        // dp and sevenPercentWidth. For example, a 1000 px screen, a 90 px bar, scaleDp(5) of 10
        // and sevenPercentWidth of 60 give 1000 - max(80, 60) = 920.
        float fullHeight = UiUtils.heightPercent(100.0F);
        float contentHeight = fullHeight;
        if(this.currencyBar != null) {
            contentHeight = fullHeight - Math.max(this.currencyBar.getPrefHeight() - UiUtils.scaleDp(5.0F), UiUtils.sevenPercentWidth);
        }

        Container<Table> contentContainer = new Container<>(this.contentTable);
        // The content is added first and anchored at the bottom, so the bar container added after
        // it lies over the top strip.
        this.rootStack.add(contentContainer.fill().height(contentHeight).bottom());
        this.rootStack.add(new Container<>(this.currencyBar).top().fillX().maxHeight(UiUtils.heightPercent(90.0F)));
        if(this.currencyBar != null) {
            this.currencyBar.toFront();
        }

    }

    public BaseStackPanel createCurrencyBar() {
        return new CurrencyHud(this.assets, this.isCurrencyShown(CurrencyType.DIAMONDS), UiUtils.sevenPercentWidth);
    }

    protected void addBackground() {
        Image background = new Image(this.assets.getDrawable("base/blue_slate_texture"), Scaling.fill);
        background.setFillParent(true);
        this.rootStack.add(background);
    }

    protected void addBackButton() {
        LabelToggle backButton = new LabelToggle("Back", this.assets.getDrawable("base/button_purple"), null, this.assetManager.loadFont("Klepto", 20), null, null);
        backButton.setName(TutorialTarget.BACK_BUTTON.name());
        backButton.addListener(new BackButtonListener(this));
        Container<LabelToggle> backContainer = new Container<>(backButton);
        backContainer.top().left();
        this.rootStack.add(backContainer);
    }

    public boolean isDropDownOpen() {
        // The menu is looked up by actor name, and no actor of that name counts as closed.
        Checkable dropDownMenu = (Checkable)this.rootGroup.findActor("DropDownMenu");
        return dropDownMenu == null ? false : dropDownMenu.isChecked();
    }

    @Override
    public void refreshUI() {
        super.refreshUI();
        if(this.currencyBar != null) {
            this.currencyBar.refresh();
        }

    }
}
