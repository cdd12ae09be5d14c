/*
 * Lets the player pick a campaign chapter and stage, as an overlay on a CampaignNavView map. On
 * construction, and again whenever show() sees new progress, disableLifecycle records the furthest
 * unlocked level and chapter for each difficulty. show() compares the current progress with that
 * record and, if it has grown, moves the selection to the newest stage. CampaignSelectionListener
 * writes map taps back into the package-visible difficulty, stage and subStage fields.
 * CampaignRefresher then calls showChapter on the next frame.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.Gdx;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.game.data.campaign.CampaignLevel;
import com.prirevik.dragonslayer.game.campaign.CampaignManager;
import com.prirevik.dragonslayer.arena.CampaignDifficulty;
import com.prirevik.dragonslayer.arena.ResyncData;
import com.prirevik.dragonslayer.campaign.map.CampaignNavView;
import com.prirevik.dragonslayer.campaign.map.StageSelectHandler;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.grunt.core.GruntMessage;

import java.util.HashMap;
import java.util.Map;

public class CampaignChooserScreen extends BaseScreen {
    
    /**
     * Stores the starting selection, then records current progress so that the first show() only
     * jumps ahead if progress grows after construction.
     */
    public CampaignChooserScreen(CampaignDifficulty difficulty, int stage, int subStage) {
        super("CampaignChooserScreen");
        this.difficulty = difficulty;
        this.stage = stage;
        this.subStage = subStage;
        disableLifecycle();
    }
    
    public CampaignChooserScreen() {
        this(CampaignDifficulty.NORMAL, 0, 0);
    }
    
    /**
     * For every difficulty from getCachedValues, stores the furthest level's level and chapter in
     * the two maps. show() uses these values to detect newly unlocked stages.
     */
    private void disableLifecycle() {
        for (CampaignDifficulty difficulty : CampaignDifficulty.getCachedValues()) {
            CampaignLevel furthestLevel = CampaignManager.getFurthestLevel(AppHolder.app.getPlayerState(), difficulty);
            maxProgressByMode.put(difficulty, furthestLevel.getLevel());
            maxStageByMode.put(difficulty, furthestLevel.getChapter());
        }
    }

    @Override
    public void createUI() {
        super.createUI();
        StageSelectHandler mapClickListener = new CampaignSelectionListener(this);
        // The listener writes each selection on the map back into this screen's difficulty, stage
        // and subStage fields, so a later show() restores that selection.
        campaignWidget = new CampaignNavView(assets, difficulty, stage, subStage, mapClickListener);
        contentTable.add(campaignWidget).expand().fill().padTop(UiUtils.scaleDp(8.0f)).padBottom(UiUtils.scaleDp(8.0f));
        campaignWidget.setChapter(difficulty, stage);
    }
    
    @Override
    public void show() {
        CampaignLevel furthestLevel = CampaignManager.getFurthestLevel(AppHolder.app.getPlayerState(), difficulty);
        // The level and chapter are checked separately. Example: with a record of chapter 2, level
        // 5, progress at chapter 3, level 1 triggers a refresh because 3 > 2, and progress at
        // chapter 2, level 6 triggers one because 6 > 5.
        boolean needsRefresh = furthestLevel.getLevel() > maxProgressByMode.get(difficulty) 
                || furthestLevel.getChapter() > maxStageByMode.get(difficulty);
        if (needsRefresh) {
            // Our stages unlocked has changed, so lets move to the further unlocked stage
            subStage = furthestLevel.getLevel();
            stage = furthestLevel.getChapter();
            // Records the new progress so that later shows don't jump again until more is
            // unlocked.
            disableLifecycle();
        }
        campaignWidget.setChapter(difficulty, stage);
        campaignWidget.refreshPages();
        campaignWidget.setSelectionIndices(stage, subStage);
        campaignWidget.updateRangeLabel();
        // showChapter is deferred to the next frame through postRunnable instead of being called
        // here.
        Gdx.app.postRunnable(new CampaignRefresher(this));
        super.show();
    }
    
    @Override
    public boolean handleKeyEvent(GruntMessage keyEvent) {
        boolean handled = false;
        // A ResyncData message only rebuilds the map pages. Other key events are reported as
        // unhandled.
        if (keyEvent instanceof ResyncData) {
            campaignWidget.refreshPages();
            handled = true;
        }
        return handled;
    }
    
    @Override
    public void refreshUI() {
        super.refreshUI();
        campaignWidget.updateArrowVisibility();
    }

    @Override
    public boolean isOverlay() {
        return true;
    }
    
    /**
     * Snapshots keyed by difficulty, filled by disableLifecycle and read in show().
     */
    private Map<CampaignDifficulty, Integer> maxProgressByMode = new HashMap<>();
    private Map<CampaignDifficulty, Integer> maxStageByMode = new HashMap<>();
    
    CampaignNavView campaignWidget;
    CampaignDifficulty difficulty;
    int stage;
    int subStage;
}
