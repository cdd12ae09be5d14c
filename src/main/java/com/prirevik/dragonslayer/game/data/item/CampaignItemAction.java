/*
 * Presents one campaign level as an item source through HowToGetSource. The icon, the chapter
 * title and the level name are each looked up from the stored level's difficulty, chapter and
 * level. Selecting the entry opens that level's link, tagged "howToGet". It reports a campaign and
 * is never disabled.
 */
package com.prirevik.dragonslayer.game.data.item;

import com.prirevik.dragonslayer.game.data.campaign.CampaignLevel;
import com.prirevik.dragonslayer.game.data.campaign.CampaignStats;
import com.prirevik.dragonslayer.enummap.LocalizedStrings;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.ui.ActionRouter;
import com.prirevik.dragonslayer.ui.dialog2.HowToGetSource;

final class CampaignItemAction implements HowToGetSource {
    /**
     * Handed out as is by getCampaign. A null level would make getTitle, getSubtitle and onAction
     * throw, since each calls getDifficulty on it.
     */
    final CampaignLevel stage;

    CampaignItemAction(CampaignLevel stage) {
        this.stage = stage;
    }

    @Override
    public String getIconPath() {
        return UiUtils.getCampaignIcon(this.stage);
    }

    @Override
    public String getTitle() {
        return LocalizedStrings.getChapterTitle(this.stage.getDifficulty(), this.stage.getChapter());
    }

    @Override
    public String getSubtitle() {
        return CampaignStats.getLevelName(this.stage.getDifficulty(), this.stage.getChapter(), this.stage.getLevel());
    }

    @Override
    public void onAction() {
        ActionRouter.openLink(CampaignStats.getLinkUrl(this.stage.getDifficulty(), this.stage.getChapter(), this.stage.getLevel()), "howToGet");
    }

    @Override
    public boolean hasCampaign() {
        return true;
    }

    @Override
    public CampaignLevel getCampaign() {
        return this.stage;
    }

    @Override
    public boolean isDisabled() {
        return false;
    }
}
