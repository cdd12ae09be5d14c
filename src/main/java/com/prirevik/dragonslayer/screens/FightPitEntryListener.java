/*
 * Handles a tap on a fight pit opponent row from ArenaLeagueScreen and picks one of three outcomes
 * from player state. When the fightPit stat is zero, it offers a reset. When the server clock has
 * passed the FIGHT_PIT_ATTACK timer, it attacks immediately. Otherwise it opens a FightPitWindow
 * whose close result goes to FightPitResultCallback. Dismissing the selection opens the defense
 * screen.
 */
package com.prirevik.dragonslayer.screens;

import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.arena.ArenaRow;
import com.prirevik.dragonslayer.arena.CurrencyType;
import com.prirevik.dragonslayer.arena.TimerType;
import com.prirevik.dragonslayer.enummap.GameTime;
import com.prirevik.dragonslayer.game.data.arena.ArenaStats;
import com.prirevik.dragonslayer.game.data.misc.BonusType;
import com.prirevik.dragonslayer.game.data.misc.VIPStats;
import com.prirevik.dragonslayer.herocard.SelectionListener;
import com.prirevik.dragonslayer.text.TextKeys;
import com.prirevik.dragonslayer.ui.dialog2.ConfirmWindow;
import com.prirevik.dragonslayer.ui.dialog2.FightPitWindow;
import com.prirevik.dragonslayer.ui.dialog2.ShopPromptPanel;

class FightPitEntryListener implements SelectionListener {

    final ArenaLeagueScreen owner;

    FightPitEntryListener(ArenaLeagueScreen owner) {
        this.owner = owner;
    }

    @Override
    public void onSelect(ArenaRow opponent) {
        int pendingCount;
        if (AppHolder.app.getPlayerState().getStatDefault("fightPit") == 0) {
            // The cost comes from the fightPit_reset counter through ArenaStats.getResetCost and
            // is shown in diamonds; confirming hands off to FightPitRefreshCallback.
            pendingCount = ArenaStats.getResetCost(AppHolder.app.getPlayerState().getCounter("fightPit_reset"));
            if (AppHolder.app.getPlayerState().getStatDefault("fightPit") == 0) {
                // Players below the first VIP level with the FIGHT_PIT_RESET perk get a shop
                // prompt that names that level, instead of the confirm window.
                if (AppHolder.app.getPlayerState().getVipLevel() >= VIPStats.getFirstLevelWithPerk(BonusType.FIGHT_PIT_RESET)) {
                    new ConfirmWindow(new FightPitRefreshCallback(this), TextKeys.resetNow, pendingCount, CurrencyType.DIAMONDS, TextKeys.resetFightPitChances).show();
                } else {
                    (new ShopPromptPanel(VIPStats.getFirstLevelWithPerk(BonusType.FIGHT_PIT_RESET), TextKeys.unlockResetFightPitChances.toString())).show();
                }
            }
        } else if (GameTime.serverNow() > owner.game.getPlayerState().getLongStat(TimerType.FIGHT_PIT_ATTACK)) {
            // The stored FIGHT_PIT_ATTACK value is compared against GameTime.serverNow(). On this
            // path the second argument is false, while FightPitResultCallback passes true.
            owner.game.getScreenManager().showScreen(new FightPitAttackTask(opponent.unit.user.userID.longValue(), false));
        } else {
            new FightPitWindow().setCloseCallback(new FightPitResultCallback(this, opponent)).show();
        }

    }

    @Override
    public void onDismiss() {
        owner.game.getScreenManager().showScreen(new FightPitDefenseScreen());
    }

}
