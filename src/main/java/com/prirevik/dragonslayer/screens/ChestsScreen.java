/*
 * Shows the silver, gold and soul chest panels side by side over a chest background. createUI()
 * builds the three ChestPanel instances, and disableLifecycle() asks each existing panel to
 * refresh its state. That refresh runs when the screen is shown and whenever a TimestampedTask
 * event reaches the ChestsScreenListener registered in the constructor.
 */
package com.prirevik.dragonslayer.screens;

import com.prirevik.dragonslayer.arena.ChestTier;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.game.action.TimestampedTask;
import com.prirevik.dragonslayer.ui.dialog2.BackgroundImage;
import com.prirevik.dragonslayer.herocard.ChestPanel;

public class ChestsScreen extends BaseScreen {
    private ChestPanel silverPanel;
    private ChestPanel goldPanel;
    private ChestPanel soulPanel;

    public ChestsScreen() {
        super("ChestsScreen");
        // The listener keeps this screen and forwards each TimestampedTask event to
        // disableLifecycle().
        this.registerListener(TimestampedTask.class, new ChestsScreenListener(this));
    }

    /**
     * Refreshes every panel that exists. Panels are null until createUI() creates them.
     */
    final void disableLifecycle() {
        if (this.silverPanel != null) {
            this.silverPanel.refreshState();
        }

        if (this.goldPanel != null) {
            this.goldPanel.refreshState();
        }

        if (this.soulPanel != null) {
            this.soulPanel.refreshState();
        }

    }

    @Override
    public void show() {
        super.show();
        // Refreshes after super.show() so that panels built earlier match the current state when
        // the screen appears.
        this.disableLifecycle();
    }

    @Override
    protected boolean usesBackgroundMusic() {
        return true;
    }

    @Override
    public void createUI() {
        super.createUI();
        this.silverPanel = new ChestPanel(this.assets, ChestTier.SILVER);
        this.goldPanel = new ChestPanel(this.assets, ChestTier.GOLD);
        this.soulPanel = new ChestPanel(this.assets, ChestTier.SOUL);
        // Cells get 10dp side padding plus larger top and bottom pads. uniformX gives all three
        // panels the same width.
        this.contentTable
           .defaults()
           .pad(UiUtils.scaleDp(10.0F))
           .padBottom(UiUtils.heightPercent(10.0F))
           .padTop(UiUtils.heightPercent(10.0F));
        this.contentTable.add(this.silverPanel).expand().fill().uniformX();
        this.contentTable.add(this.goldPanel).expand().fill().uniformX();
        this.contentTable.add(this.soulPanel).expand().fill().uniformX();
    }

    @Override
    protected void addBackground() {
        BackgroundImage background = new BackgroundImage(this.assets.getDrawable("base/chests_background"));
        background.setFillParent(true);
        this.rootStack.add(background);
    }
}
