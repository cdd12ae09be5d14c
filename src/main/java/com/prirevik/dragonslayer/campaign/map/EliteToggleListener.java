/*
 * Handles the elite toggle on the campaign navigation view. When the toggle is checked and the
 * first elite stage is unlocked, it switches the view to elite difficulty, jumps to the player's
 * furthest elite level and shows that chapter's page. Otherwise it shows a toast explaining why,
 * and checks the normal button again. Unchecking the toggle does nothing here.
 */
package com.prirevik.dragonslayer.campaign.map;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.arena.CampaignDifficulty;
import com.prirevik.dragonslayer.enummap.LocalizedStrings;
import com.prirevik.dragonslayer.game.campaign.CampaignManager;
import com.prirevik.dragonslayer.game.data.campaign.CampaignLevel;
import com.prirevik.dragonslayer.game.data.misc.UnlockStats;
import com.prirevik.dragonslayer.game.data.misc.Unlockable;
import com.prirevik.dragonslayer.text.TextKeys;

class EliteToggleListener extends ChangeListener {

	final CampaignNavView panel;

	EliteToggleListener(CampaignNavView panel) {
		this.panel = panel;
	}

	@Override
	public void changed(ChangeEvent event, Actor actor) {
		if (this.panel.eliteButton.isChecked()) {
			// Elite access is tested against chapter 0, stage 0 of the elite campaign, so it opens
			// as soon as the first elite stage is unlocked.
			if (CampaignManager.isUnlocked(AppHolder.app.getPlayerState(), CampaignDifficulty.ELITE, 0, 0)) {
				this.panel.difficulty = CampaignDifficulty.ELITE;
				CampaignLevel furthest = CampaignManager.getFurthestLevel(AppHolder.app.getPlayerState(), CampaignDifficulty.ELITE);
				this.panel.chapter = furthest.getChapter();
				this.panel.levelIndex = furthest.getLevel();

				// Both chapter indices are synced to the furthest chapter, so the next and
				// previous arrows step on from there.
				this.panel.chapterIndex = this.panel.chapter;

				this.panel.lastChapterIndex = this.panel.chapterIndex;
				if (this.panel.eliteStrip.hasItems()) {
					this.panel.scrollPane.setWidget(this.panel.eliteStrip); // makes sure we've switched pages to elite
				}
				this.panel.normalStrip.clearSelection();
				this.panel.eliteStrip.select(this.panel.chapterIndex);
				// Each chapter is one image width wide, so chapter 2 with 400-wide images gives
				// scrollX 800. updateVisualScroll then snaps the shown position there instead of
				// animating.
				this.panel.scrollPane.setScrollX(this.panel.chapterIndex * this.panel.chapterView.getImageWidth());
				this.panel.scrollPane.updateVisualScroll();
				this.panel.updateRangeLabel();
			}
			else {
				// The feature is already unlocked, so only normal progress is blocked; the chapter
				// is shown 1-based, so index 2 reads as 3.
				if (UnlockStats.isUnlocked(Unlockable.ELITE_CAMPAIGN, AppHolder.app.getPlayerState())) {
					AppHolder.app.getScreenManager().getCurrentScreen().showToast(TextKeys.campaignNormalLevelIncomplete.format(new Object[] {
							Integer.valueOf(this.panel.chapter + 1)
					}));
				}
				else {
					AppHolder.app.getScreenManager().getCurrentScreen().showToast(TextKeys.teamLevelLocked.format(new Object[] {
							LocalizedStrings.getUnlockableName(Unlockable.ELITE_CAMPAIGN), Integer.valueOf(UnlockStats.getTeamLevelReq(Unlockable.ELITE_CAMPAIGN))
					}));
				}
				// Puts the toggle back so the view stays on normal difficulty.
				this.panel.normalButton.setChecked(true);
			}
		}
	}
}
