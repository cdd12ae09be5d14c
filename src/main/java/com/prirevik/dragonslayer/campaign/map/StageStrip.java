/*
 * Places one chapter view per chapter of a difficulty side by side, each with an equal share of
 * the strip's width, and controls which chapters show their level buttons. layout and select act
 * only on chapters that populate has added. select keeps buttons on the chosen chapter and on the
 * one chosen just before it.
 */
package com.prirevik.dragonslayer.campaign.map;

import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.utils.Array;
import com.prirevik.dragonslayer.arena.CampaignDifficulty;
import com.prirevik.dragonslayer.game.data.campaign.CampaignStats;
import com.prirevik.dragonslayer.ui.AtlasSkin;

public class StageStrip extends WidgetGroup {

	Array<CampaignChapterView> items = new Array<CampaignChapterView>();
	/**
	 * Returned as the preferred size as they stand; public so callers can change them.
	 */
	public float prefWidth = 200.0F;
	public float prefHeight = 200.0F;

	private CampaignChapterView selectedItem;
	private CampaignChapterView previousItem;

	private StageSelectHandler handler;

	public StageStrip(StageSelectHandler handler) {
		this.handler = handler;
	}

	public void populate(AtlasSkin skin, CampaignDifficulty difficulty) {
		for (int i = 0; i < CampaignStats.getChapterCount(difficulty); i++) {
			this.items.add(new CampaignChapterView(skin, difficulty, i, this.handler));
		}
		for (CampaignChapterView item : this.items) {
			addActor(item);
		}
	}

	public boolean hasItems() {
		return this.items.size > 0;
	}

	public float getPrefWidth() {
		return this.prefWidth;
	}

	public float getPrefHeight() {
		return this.prefHeight;
	}

	public void layout() {
		if (hasItems()) {
			// Each chapter gets an equal slice: a 1200-wide strip with 3 chapters places them at x
			// 0, 400 and 800, each 400 wide.
			float chapterWidth = getWidth() / this.items.size;

			CampaignChapterView defaultChapter = this.items.get(0);
			defaultChapter.setBounds(0.0F, 0.0F, chapterWidth, getHeight());
			defaultChapter.layout();

			float x = 0.0F;
			for (CampaignChapterView item : this.items) {
				item.setBounds(x, 0.0F, chapterWidth, getHeight());
				item.layout();
				x += chapterWidth;
			}
		}
	}

	public void refresh() {
		for (CampaignChapterView item : this.items) {
			item.refreshLevelButtons();
		}
	}

	public void clearSelection() {
		for (int i = 0; i < this.items.size; i++) {
			this.items.get(i).clearLevelButtons();
		}
		this.previousItem = null;
		this.selectedItem = null;
	}

	public void select(int index) {
		// First the buttons of the chapter chosen two selections back are cleared, then the
		// current chapter becomes previous. So select(1) after select(0) leaves buttons on
		// chapters 0 and 1 only.
		if (this.previousItem != null) {
			this.previousItem.clearLevelButtons();
		}

		if (this.selectedItem != null) {
			this.previousItem = this.selectedItem;
		}
		for (int i = 0; i < this.items.size; i++) {
			if (i == index) {
				this.selectedItem = this.items.get(i);
				this.items.get(i).addLevelButtons();
			}
			else if (this.items.get(i) != this.previousItem) {
				this.items.get(i).clearLevelButtons();
			}
		}
	}
}
