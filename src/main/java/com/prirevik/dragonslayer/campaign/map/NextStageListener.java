/*
 * Moves the campaign navigation view forward one chapter of the current difficulty, highlights
 * that chapter in the matching strip and scrolls it into view.
 */
package com.prirevik.dragonslayer.campaign.map;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.arena.CampaignDifficulty;
import com.prirevik.dragonslayer.game.data.campaign.CampaignStats;
import com.prirevik.dragonslayer.ui.TapClickListener;

class NextStageListener extends TapClickListener {

	final CampaignNavView panel;

	NextStageListener(CampaignNavView panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(InputEvent event) {
		// Stops at the last chapter: with 5 chapters, a tap at index 4 does nothing.
		if (this.panel.chapterIndex + 1 < CampaignStats.getChapterCount(this.panel.difficulty)) {
			this.panel.chapterIndex++;

			this.panel.lastChapterIndex = this.panel.chapterIndex;
			if (this.panel.difficulty == CampaignDifficulty.ELITE) {
				this.panel.eliteStrip.select(this.panel.chapterIndex);
			}
			if (this.panel.difficulty == CampaignDifficulty.NORMAL) {
				this.panel.normalStrip.select(this.panel.chapterIndex);
			}
			// Unlike the direct setScrollX in the elite toggle, scrollTo only sets a target, so
			// that the region one image width wide at the chapter comes into view.
			this.panel.scrollPane.scrollTo(this.panel.chapterIndex * this.panel.chapterView.getImageWidth(), 0.0F, this.panel.chapterView.getImageWidth(), 0.0F);
			this.panel.updateRangeLabel();
		}
	}
}
