/*
 * Presents a battle mode as an item source. The title is the mode's localized name, and the icon
 * depends on both the mode and the tier. There is no subtitle and no campaign, and the entry is
 * never disabled. Selecting it routes to a chooser screen chosen by mode.
 */
package com.prirevik.dragonslayer.game.data.item;

import com.prirevik.dragonslayer.arena.BattleMode;
import com.prirevik.dragonslayer.game.data.Tier;
import com.prirevik.dragonslayer.game.data.campaign.CampaignLevel;
import com.prirevik.dragonslayer.screens.ChallengesChooserScreen;
import com.prirevik.dragonslayer.screens.MountainChooserScreen;
import com.prirevik.dragonslayer.ui.dialog2.HowToGetSource;
import com.prirevik.dragonslayer.enummap.LocalizedStrings;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.AppHolder;

final class ChallengeItemAction implements HowToGetSource {
    final BattleMode challenge;
    /**
     * Used only to pick the icon; the tier has no effect on the title or on where onAction leads.
     */
    final Tier context;

    ChallengeItemAction(BattleMode challenge, Tier context) {
        this.challenge = challenge;
        this.context = context;
    }

    @Override
    public String getIconPath() {
        return UiUtils.getZoneLootIcon(this.challenge, this.context);
    }

    @Override
    public String getTitle() {
        return LocalizedStrings.getGameModeName(this.challenge);
    }

    @Override
    public String getSubtitle() {
        return null;
    }

    @Override
    public void onAction() {
        // The two mountain modes share the mountain chooser, and the three challenge modes share
        // the challenges chooser. Any other mode falls to default, and the tap then does nothing.
        switch (this.challenge) {
            case THE_MOUNTAIN_CAVES:
            case THE_MOUNTAIN_SUMMIT:
                AppHolder.app.getScreenManager().showScreen(new MountainChooserScreen());
                return;
            case CHALLENGES_MAGIC_IMMUNE:
            case CHALLENGES_ONLY_DRAGONS:
            case CHALLENGES_PHYSICAL_IMMUNE:
                AppHolder.app.getScreenManager().showScreen(new ChallengesChooserScreen());
                return;
            default:
                return;
        }
    }

    @Override
    public boolean hasCampaign() {
        return false;
    }

    @Override
    public CampaignLevel getCampaign() {
        return null;
    }

    @Override
    public boolean isDisabled() {
        return false;
    }
}
