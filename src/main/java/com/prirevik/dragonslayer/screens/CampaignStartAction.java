/*
 * Hero lineup screen for starting a campaign fight at a given difficulty, stage and sub-stage. It
 * picks the elite or normal campaign lineup type from the difficulty. When fight is pressed, it
 * either waits for pending rewards to save, or saves the lineup and opens CampaignAttackScreen
 * with the chosen heroes.
 */
package com.prirevik.dragonslayer.screens;

import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.arena.BattleMode;
import com.prirevik.dragonslayer.arena.CampaignDifficulty;
import com.prirevik.dragonslayer.arena.LineupBattleType;
import com.prirevik.dragonslayer.text.TextKeys;
import com.prirevik.dragonslayer.enummap.LocalizedStrings;
import com.prirevik.dragonslayer.events.error.ErrorCode;
import com.prirevik.dragonslayer.events.error.ErrorMessages;

public class CampaignStartAction extends HeroChooserScreen {
    
    private int stage;
    private int subStage;
    private CampaignDifficulty difficulty;
    
    public CampaignStartAction(CampaignDifficulty difficulty, int stage, int subStage) {
        // ELITE uses the ELITE_CAMPAIGN lineup and every other difficulty uses NORMAL_CAMPAIGN.
        // The last two arguments are passed as null.
        super(BattleMode.CAMPAIGN, difficulty == CampaignDifficulty.ELITE ? LineupBattleType.ELITE_CAMPAIGN : LineupBattleType.NORMAL_CAMPAIGN, null, null);
        this.stage = stage;
        this.subStage = subStage;
        this.difficulty = difficulty;
    }

    @Override
    protected void onFightStart() {
        // While rewards are still pending, no fight starts. A save is scheduled, and the fight
        // button is re-enabled and relabelled so the player can try again.
        if (AppHolder.app.getPlayerState().getRewards().hasPending()) {
            showToast(TextKeys.serverProcessing.toString());
            AppHolder.app.schedulePendingSave();
            fightButton.setDisabled(false);
            fightButton.setLabelText(getFightLabel());
        } else {
            saveLineup();
            try {
                // The lineup is saved before the attack screen is built. An IllegalStateException
                // from building or showing it becomes a generic error toast instead of a crash.
                gameStateManager.showScreen(new CampaignAttackScreen(toArray(lineup.getHeroes()), difficulty, stage, subStage));
            } catch (IllegalStateException e) {
                showToast(ErrorMessages.getErrorMessage(LocalizedStrings.getCurrentLanguage(), ErrorCode.ERROR));
            }
        }
    }
    
    @Override
    protected CharSequence getFightLabel() {
        return TextKeys.fight;
    }
}
