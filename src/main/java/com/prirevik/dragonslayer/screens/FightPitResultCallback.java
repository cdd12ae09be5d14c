/*
 * Receives the close result of the FightPitWindow that FightPitEntryListener opened for one
 * opponent. It first syncs the screen's fightPitButton with the fightPit stat. If the window was
 * accepted, it then either prompts for the VIP level that has the CLEAR_FIGHT_PIT_COOLDOWN perk,
 * or starts the attack with true as the second argument and syncs the button again. The
 * ArenaLeagueScreen is reached through the listener's owner field.
 */
package com.prirevik.dragonslayer.screens;

import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.arena.ArenaRow;
import com.prirevik.dragonslayer.game.data.misc.BonusType;
import com.prirevik.dragonslayer.game.data.misc.VIPStats;
import com.prirevik.dragonslayer.text.TextKeys;
import com.prirevik.dragonslayer.ui.IgnoredValue;
import com.prirevik.dragonslayer.ui.dialog2.BooleanCallback;
import com.prirevik.dragonslayer.ui.dialog2.ShopPromptPanel;

class FightPitResultCallback implements BooleanCallback {
    final FightPitEntryListener owner;
    final ArenaRow opponent;
    FightPitResultCallback(FightPitEntryListener owner, ArenaRow opponent) {
        this.owner = owner;
        this.opponent = opponent;
    }
    @Override
    public void onResult(boolean accepted) {
        // The button is visible only while the fightPit stat is zero; IgnoredValue.ignore gets
        // false for its cell when the button is shown and true when it is hidden.
        if (AppHolder.app.getPlayerState().getStatDefault("fightPit") == 0) {
            this.owner.owner.fightPitButton.setVisible(true);
            // Table.getCell returns null when the button is not in mainTable, hence the guard.
            if (this.owner.owner.mainTable.getCell(this.owner.owner.fightPitButton) != null) {
                IgnoredValue.ignore(this.owner.owner.mainTable.getCell(this.owner.owner.fightPitButton), false);
            }
        } else {
            this.owner.owner.fightPitButton.setVisible(false);
            if (this.owner.owner.mainTable.getCell(this.owner.owner.fightPitButton) != null) {
                IgnoredValue.ignore(this.owner.owner.mainTable.getCell(this.owner.owner.fightPitButton), true);
            }
        }

        if (accepted) {
            if (this.owner.owner.game.getPlayerState().getVipLevel() < VIPStats.getFirstLevelWithPerk(BonusType.CLEAR_FIGHT_PIT_COOLDOWN)) {
                (new ShopPromptPanel(VIPStats.getFirstLevelWithPerk(BonusType.CLEAR_FIGHT_PIT_COOLDOWN), TextKeys.unlockClearFightPitCooldown.toString())).show();
            } else {
                this.owner.owner.game.getScreenManager().showScreen(new FightPitAttackTask(this.opponent.unit.user.userID.longValue(), true));
                // The same button sync as above, repeated after the attack screen is requested.
                if (AppHolder.app.getPlayerState().getStatDefault("fightPit") == 0) {
                    this.owner.owner.fightPitButton.setVisible(true);
                    if (this.owner.owner.mainTable.getCell(this.owner.owner.fightPitButton) != null) {
                        IgnoredValue.ignore(this.owner.owner.mainTable.getCell(this.owner.owner.fightPitButton), false);
                    }
                } else {
                    this.owner.owner.fightPitButton.setVisible(false);
                    if (this.owner.owner.mainTable.getCell(this.owner.owner.fightPitButton) != null) {
                        IgnoredValue.ignore(this.owner.owner.mainTable.getCell(this.owner.owner.fightPitButton), true);
                    }
                }

            }
        }

    }
}
