/*
 * Hero selection screen for one expedition node; it launches ExpeditionAttackScreen with the
 * chosen lineup. A fight cannot start while the player's reward state has anything pending. In
 * that case the error is shown, and the fight button is re-enabled with its label reset so the
 * player can retry.
 */
package com.prirevik.dragonslayer.screens;

import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.enummap.LocalizedStrings;
import com.prirevik.dragonslayer.events.error.ErrorCode;
import com.prirevik.dragonslayer.events.error.ErrorMessages;
import com.prirevik.dragonslayer.arena.BattleMode;
import com.prirevik.dragonslayer.arena.LineupBattleType;
import com.prirevik.dragonslayer.text.TextKeys;

public class ExpeditionStarter extends HeroChooserScreen {

    private int expeditionIndex;

    public ExpeditionStarter(int expIndex) {
        super(BattleMode.EXPEDITION, LineupBattleType.EXPEDITION, null, null);
        this.expeditionIndex = expIndex;
    }

    @Override
    protected void onFightStart() {
        if (AppHolder.app.getPlayerState().getRewards().hasPending()) {
            this.showError(TextKeys.serverProcessing.toString());
            this.fightButton.setDisabled(false);
            this.fightButton.setLabelText(this.getFightLabel());
        } else {
            // The lineup is saved before the battle screen is built; an IllegalStateException from
            // building or showing the screen shows the generic error instead.
            this.saveLineup();
            try {
                this.gameStateManager.showScreen(new ExpeditionAttackScreen(toArray(this.lineup.getHeroes()), this.expeditionIndex));
            } catch (IllegalStateException err) {
                this.showError(ErrorMessages.getErrorMessage(LocalizedStrings.getCurrentLanguage(), ErrorCode.ERROR));
            }
        }
    }

    @Override
    protected CharSequence getFightLabel() {
        return TextKeys.fight;
    }
}
