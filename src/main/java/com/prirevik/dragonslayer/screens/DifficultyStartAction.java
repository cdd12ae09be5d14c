/*
 * The hero chooser for a difficulty battle. When the fight starts, it either refuses with a
 * processing message while reward results are still pending, or saves the lineup and opens
 * DifficultyAttackScreen with the chosen heroes, mode and tier.
 */
package com.prirevik.dragonslayer.screens;

import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.enummap.LocalizedStrings;
import com.prirevik.dragonslayer.events.error.ErrorCode;
import com.prirevik.dragonslayer.events.error.ErrorMessages;
import com.prirevik.dragonslayer.game.campaign.GameModes;
import com.prirevik.dragonslayer.game.data.Tier;
import com.prirevik.dragonslayer.arena.BattleMode;
import com.prirevik.dragonslayer.text.TextKeys;

public class DifficultyStartAction extends HeroChooserScreen {

    private BattleMode campaign;
    private Tier difficulty;

    public DifficultyStartAction(BattleMode campaign, Tier difficulty) {
        super(campaign, GameModes.toRewardType(campaign), GameModes.getTitle(campaign),
                GameModes.newFilter(campaign));
        this.campaign = campaign;
        this.difficulty = difficulty;
    }

    @Override
    protected void onFightStart() {
        // DifficultyAttackScreen marks rewards pending after a win, so no new fight starts until
        // they clear.
        if (AppHolder.app.getPlayerState().getRewards().hasPending()) {
            showError(TextKeys.serverProcessing.toString());
            // The fight button is enabled again and its label reset, so the player can retry once
            // processing ends.
            fightButton.setDisabled(false);
            fightButton.setLabelText(getFightLabel());
        }
        else {
            // The lineup is saved before the battle screen is built, so it persists even if
            // building the battle fails.
            saveLineup();
            try {
                gameStateManager.showScreen(new DifficultyAttackScreen(toArray(lineup.getHeroes()), campaign, difficulty));
            } catch (IllegalStateException e) {
                showError(ErrorMessages.getErrorMessage(LocalizedStrings.getCurrentLanguage(), ErrorCode.ERROR));
            }
        }
    }

    @Override
    protected CharSequence getFightLabel() {
        return TextKeys.fight;
    }


}
