/*
 * Decides what a click on a level node does. Only boss levels and levels with no stars yet react;
 * clicks on any other level are ignored without a sound. A reacting click plays the tap sound,
 * then reads the level's unlock state: an unlocked level notifies the delegate and opens the
 * battle info screen, and locked states show a toast saying why.
 */
package com.prirevik.dragonslayer.campaign.map;

import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.assets.SoundEvent;
import com.prirevik.dragonslayer.enummap.LocalizedStrings;
import com.prirevik.dragonslayer.game.campaign.CampaignManager;
import com.prirevik.dragonslayer.game.data.campaign.CampaignStats;
import com.prirevik.dragonslayer.game.data.misc.Unlockable;
import com.prirevik.dragonslayer.game.data.misc.UnlockStats;
import com.prirevik.dragonslayer.arena.CampaignDifficulty;
import com.prirevik.dragonslayer.screens.CampaignBattleInfoScreen;
import com.prirevik.dragonslayer.text.TextKeys;

class LevelClickHandler implements StageSelectHandler {

    final CampaignChapterView chapterView;
    final StageSelectHandler delegate;

    LevelClickHandler(CampaignChapterView chapterView, StageSelectHandler delegate) {
        this.chapterView = chapterView;
        this.delegate = delegate;
    }

    @Override
    public void onStageSelected(CampaignDifficulty difficulty, int chapter, int level) {
        // Stars are read from the page's profile, fetched when the page was built, while the
        // unlock state below comes from the current player state.
        if (CampaignStats.isBossLevel(difficulty, chapter, level) || CampaignManager.getStars(chapterView.gameState, difficulty, chapter, level) <= 0) {
            AppHolder.app.getSoundManager().playSound(SoundEvent.ui_button_tap.getAssetPath());
            switch(CampaignManager.getUnlockState(AppHolder.app.getPlayerState(), difficulty, chapter, level)) {
                case UNLOCKED:
                    // The delegate may be null; the battle info screen opens either way, after the
                    // delegate has been told.
                    if (this.delegate != null) {
                        this.delegate.onStageSelected(difficulty, chapter, level);
                    }

                    AppHolder.app.getScreenManager().showScreen(new CampaignBattleInfoScreen(difficulty, chapter, level));
                    break;
                case ELITE_CAMPAIGN_LOCKED:
                    AppHolder.app.getScreenManager().getCurrentScreen().showToast(TextKeys.teamLevelLocked.format(new Object[]{LocalizedStrings.getUnlockableName(Unlockable.ELITE_CAMPAIGN), UnlockStats.getTeamLevelReq(Unlockable.ELITE_CAMPAIGN)}));
                    break;
                case NORMAL_CHAPTER_NOT_COMPLETE:
                    // The toast names the normal campaign level at the same chapter and level.
                    String previousChapterName = LocalizedStrings.getCampaignName(CampaignDifficulty.NORMAL, chapter, level);
                    AppHolder.app.getScreenManager().getCurrentScreen().showToast(TextKeys.campaignNormalLevelIncomplete.format(new Object[]{previousChapterName}));
                    break;
                case PREVIOUS_LEVEL_NOT_COMPLETE:
                    AppHolder.app.getScreenManager().getCurrentScreen().showToast(TextKeys.campaignPrevLevelIncomplete);
                    break;
                case TEAM_LEVEL_NOT_HIGH_ENOUGH:
                    // The requirement is the one for this chapter's unlockable, the same one the
                    // locked notice on the map uses.
                    int teamLevelReq = UnlockStats.getTeamLevelReq(Unlockable.fromChapter(chapter));
                    // Unlock states not listed here show no toast, so the click only plays the
                    // sound.
                    AppHolder.app.getScreenManager().getCurrentScreen().showToast(TextKeys.campaignTeamLevelNotHighEnough.format(new Object[]{teamLevelReq}));
            }
        }

    }
}
