/*
 * Moves the campaign navigation view back one chapter, selects it in the strip for the current
 * difficulty and scrolls it into view.
 */
package com.prirevik.dragonslayer.campaign.map;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.arena.CampaignDifficulty;
import com.prirevik.dragonslayer.ui.TapClickListener;

class PrevStageListener extends TapClickListener {

	final CampaignNavView panel;

	PrevStageListener(CampaignNavView panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(InputEvent event) {
		// Index 0 is the first chapter, so a tap there changes nothing.
		if (this.panel.chapterIndex != 0) {
			this.panel.chapterIndex--;

			this.panel.lastChapterIndex = this.panel.chapterIndex;
			if (this.panel.difficulty == CampaignDifficulty.ELITE) {
				this.panel.eliteStrip.select(this.panel.chapterIndex);
			}
			if (this.panel.difficulty == CampaignDifficulty.NORMAL) {
				this.panel.normalStrip.select(this.panel.chapterIndex);
			}
			// The target x is chapterIndex times the image width, so chapter 1 with 400-wide
			// images scrolls to 400.
			this.panel.scrollPane.scrollTo(this.panel.chapterIndex * this.panel.chapterView.getImageWidth(), 0.0F, this.panel.chapterView.getImageWidth(), 0.0F);
			this.panel.updateRangeLabel();
		}
	}
}
