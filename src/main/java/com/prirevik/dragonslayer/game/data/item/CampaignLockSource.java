/*
 * Presents a locked campaign stage as a how-to-get entry. It shows a lock icon, takes its title
 * from the stage's difficulty and chapter and its subtitle from the difficulty, chapter and level,
 * and opens the stage link when acted on. It reports itself disabled while still exposing the
 * stage through getCampaign.
 */
package com.prirevik.dragonslayer.game.data.item;

import com.prirevik.dragonslayer.enummap.LocalizedStrings;
import com.prirevik.dragonslayer.game.data.campaign.CampaignLevel;
import com.prirevik.dragonslayer.game.data.campaign.CampaignStats;
import com.prirevik.dragonslayer.ui.ActionRouter;
import com.prirevik.dragonslayer.ui.dialog2.HowToGetSource;

final class CampaignLockSource implements HowToGetSource {
    /**
     * Every getter except the icon reads this stage, so it must not be null, or the title,
     * subtitle and action calls throw.
     */
    final CampaignLevel stage;

    CampaignLockSource(CampaignLevel stage) {
        this.stage = stage;
    }

    @Override // com.prirevik.dragonslayer.ui.dialog2.HowToGetSource
    public String getIconPath() {
        return "base/lock";
    }

    @Override // com.prirevik.dragonslayer.ui.dialog2.HowToGetSource
    public String getTitle() {
        return LocalizedStrings.getChapterTitle(this.stage.getDifficulty(), this.stage.getChapter());
    }

    @Override // com.prirevik.dragonslayer.ui.dialog2.HowToGetSource
    public String getSubtitle() {
        return CampaignStats.getLevelName(this.stage.getDifficulty(), this.stage.getChapter(), this.stage.getLevel());
    }

    /**
     * Looks up the stage's URL from difficulty, chapter and level, and opens it with the fixed
     * label howToGet as its second argument.
     */
    @Override // com.prirevik.dragonslayer.ui.dialog2.HowToGetSource
    public void onAction() {
        ActionRouter.openLink(CampaignStats.getLinkUrl(this.stage.getDifficulty(), this.stage.getChapter(), this.stage.getLevel()), "howToGet");
    }

    @Override // com.prirevik.dragonslayer.ui.dialog2.HowToGetSource
    public boolean hasCampaign() {
        return true;
    }

    @Override // com.prirevik.dragonslayer.ui.dialog2.HowToGetSource
    public CampaignLevel getCampaign() {
        return this.stage;
    }

    /**
     * Always disabled: this source stands for a stage that is still locked.
     */
    @Override // com.prirevik.dragonslayer.ui.dialog2.HowToGetSource
    public boolean isDisabled() {
        return true;
    }
}
