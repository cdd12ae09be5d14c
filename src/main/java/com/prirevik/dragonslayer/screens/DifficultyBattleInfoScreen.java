/*
 * A screen that places a battle info panel for the given mode and tier in its content table, over
 * a half-transparent grayscale background image.
 */
package com.prirevik.dragonslayer.screens;

import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.game.data.Tier;
import com.prirevik.dragonslayer.arena.BattleMode;
import com.prirevik.dragonslayer.ui.dialog2.ShadedImage;

/**
 * Simple wrapper around a battle info panel
 */
public class DifficultyBattleInfoScreen extends BaseScreen {
    private BattleMode campaign;
    private Tier       difficulty;

    public DifficultyBattleInfoScreen(BattleMode campaign, Tier difficulty) {
        super("DifficultyModeBattleInfoScreen");
        this.campaign = campaign;
        this.difficulty = difficulty;
    }

    @Override
    public void createUI() {
        // The base UI is built first, so contentTable and assets exist before the panel is added.
        super.createUI();

        BattleInfoPanel panel = new BattleInfoPanel(assets, campaign, difficulty);
        contentTable.add(panel).expand().fill().pad(UiUtils.scaleDp(5)).padBottom(UiUtils.scaleDp(10)).padTop(UiUtils.scaleDp(20));
    }

    @Override
    protected void addBackground() {
        ShadedImage bg = new ShadedImage(assets.getDrawable("base/chests_background"));
        // The background is drawn at half alpha and in grayscale, and fills the root stack behind
        // the content.
        bg.getColor().a = 0.5f;
        bg.setGrayscale(true);
        bg.setFillParent(true);
        rootStack.add(bg);
    }
}
