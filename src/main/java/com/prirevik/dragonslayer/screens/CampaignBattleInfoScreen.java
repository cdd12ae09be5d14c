/*
 * Shows the pre-battle details of one campaign level. The constructor keeps the difficulty, stage
 * and level and queues the raid result sound for loading. createUI adds a CampaignLevelPanel for
 * that level, and addBackground layers the pre-combat background image into the root stack.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.audio.Sound;
import com.prirevik.dragonslayer.assets.SoundEvent;
import com.prirevik.dragonslayer.ui.dialog2.BackgroundImage;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.arena.CampaignDifficulty;

public class CampaignBattleInfoScreen extends BaseScreen {

	private CampaignDifficulty difficulty;
	private int stageIndex;
	private int levelIndex;
	
	public CampaignBattleInfoScreen(CampaignDifficulty diff, int stageIndex, int levelIndex) {
		super("CampaignBattleInfoScreen");
		this.difficulty = diff;
		this.stageIndex = stageIndex;
		this.levelIndex = levelIndex;
		
		queueAsset(SoundEvent.raid_result.getAssetPath(), Sound.class);
	}

	@Override
	public void createUI() {
		super.createUI();
		
		CampaignLevelPanel panel = new CampaignLevelPanel(assets, difficulty, stageIndex, levelIndex);
        // The panel expands to fill the content table, with a top gap scaled from 8 dp.
        contentTable.add(panel).expand().fill().padTop(UiUtils.scaleDp(8.0F));
        
	}
	
    @Override
    protected void addBackground() {
        BackgroundImage bgImage = new BackgroundImage(assets.getDrawable("base/precombat_background"));
		// Filling the parent stretches the background over the whole root stack.
		bgImage.setFillParent(true);
        rootStack.add(bgImage);
	}

}
