/*
 * Sends a click on a how-to-get panel to its source. A source without a campaign runs its action
 * at once. A campaign source runs it only when CampaignManager reports that level unlocked for the
 * panel's profile. Otherwise the current screen shows a toast instead.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.enummap.LocalizedStrings;
import com.prirevik.dragonslayer.game.campaign.CampaignManager;
import com.prirevik.dragonslayer.game.data.campaign.CampaignLevel;
import com.prirevik.dragonslayer.text.TextKeys;

class HowToGetClickListener extends ClickListener {
	final HowToGetPanel owner;

	HowToGetClickListener(HowToGetPanel owner) {
		this.owner = owner;
	}
	@Override
	public void clicked(InputEvent event, float x, float y) {

		// A panel built with a null source has nothing to open.
		if (owner.source == null) {
			return;
		}
		if (owner.source.hasCampaign()){
            CampaignLevel obj = owner.source.getCampaign();

            if (CampaignManager.isUnlocked(owner.profile, obj.getDifficulty(), obj.getChapter(), obj.getLevel())) {
                owner.source.onAction();

            } else {
                // The toast fills the locked-campaign text with the chapter title and level name,
                // using the same difficulty, chapter and level that were just checked.
                AppHolder.app.getScreenManager().getCurrentScreen().showToast(TextKeys.campaignLocked.format(LocalizedStrings.getChapterTitle(obj.getDifficulty(), obj.getChapter()),
                        LocalizedStrings.getCampaignName(obj.getDifficulty(), obj.getChapter(), obj.getLevel())));
            }
        }
		else{
            owner.source.onAction();
        }
	}
}
