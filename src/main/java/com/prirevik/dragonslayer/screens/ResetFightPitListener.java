/*
 * Tap handler on ArenaLeagueScreen that offers a paid reset of fight pit chances when the fightPit
 * stat is zero. Players with the FIGHT_PIT_RESET VIP perk get a diamond confirm window; others get
 * a shop prompt.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.arena.CurrencyType;
import com.prirevik.dragonslayer.game.data.arena.ArenaStats;
import com.prirevik.dragonslayer.game.data.misc.BonusType;
import com.prirevik.dragonslayer.game.data.misc.VIPStats;
import com.prirevik.dragonslayer.text.TextKeys;
import com.prirevik.dragonslayer.ui.TapClickListener;
import com.prirevik.dragonslayer.ui.dialog2.ConfirmWindow;
import com.prirevik.dragonslayer.ui.dialog2.ShopPromptPanel;

class ResetFightPitListener extends TapClickListener {
    final ArenaLeagueScreen owner;
    ResetFightPitListener(ArenaLeagueScreen owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(InputEvent event) {
        int resetCount = AppHolder.app.getPlayerState().getCounter("fightPit_reset");
        // The cost is written to the screen's shared pendingCount on every tap, before the stat
        // check, so it updates even when no window opens.
        owner.pendingCount = ArenaStats.getResetCost(resetCount);
        // With a nonzero stat, the tap only updates pendingCount.
        if (AppHolder.app.getPlayerState().getStatDefault("fightPit") == 0) {
            if (AppHolder.app.getPlayerState().getVipLevel() >= VIPStats.getFirstLevelWithPerk(BonusType.FIGHT_PIT_RESET)) {
                new ConfirmWindow(new ResetFightPitCallback(this), TextKeys.resetNow, owner.pendingCount, CurrencyType.DIAMONDS, TextKeys.resetFightPitChances).show();
            } else {
                (new ShopPromptPanel(VIPStats.getFirstLevelWithPerk(BonusType.FIGHT_PIT_RESET), TextKeys.unlockResetFightPitChances.toString())).show();
            }

        }
    }
}
