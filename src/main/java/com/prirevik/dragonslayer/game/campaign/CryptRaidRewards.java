/*
 * Grants the rewards for one crypt raid: the raid counter always rises, and only a win pays gold.
 * The gold is the sum of each boss's power-based value, scaled by the player's VIP bonus, and is
 * then split into a base share and an event share when a gold event multiplier is active.
 */
package com.prirevik.dragonslayer.game.campaign;

import com.prirevik.dragonslayer.arena.BattleResult;
import com.prirevik.dragonslayer.arena.BattleMode;
import com.prirevik.dragonslayer.arena.CurrencyType;
import com.prirevik.dragonslayer.arena.EventDetails;
import com.prirevik.dragonslayer.game.data.misc.MiscMultipliers;
import com.prirevik.dragonslayer.game.data.misc.VIPStats;
import com.prirevik.dragonslayer.game.data.misc.BonusType;
import com.prirevik.dragonslayer.game.data.unit.UnitStats;
import com.prirevik.dragonslayer.game.entity.DataStore;
import com.prirevik.dragonslayer.game.entity.Inventory;

import java.util.List;

public abstract class CryptRaidRewards {

    public static void giveRewards(DataStore<?> store, BattleResult result, List<? extends Inventory<?>> bosses) {
        // Counted before the result check, so losses and draws also add to the raid tally.
        store.incrementCounter("cryptRaid");
        if (result == BattleResult.WIN) {
            grantGoldRewards(store, bosses);
        }
    }
    
    private static void grantGoldRewards(DataStore<?> store, List<? extends Inventory<?>> bosses) {
        int cryptGold = 0;
        for (Inventory<?> boss : bosses) {
            int partialBossGold = MiscMultipliers.getCryptRaidValue(UnitStats.getPower(boss));
            // Math.max keeps a VIP value of 0 from wiping out the gold: a threshold of 0 becomes a
            // factor of 1.
            partialBossGold *= Math.max(1, VIPStats.getThreshold(store.getVipLevel(), BonusType.GUILD_RAID_GOLD_MULT));
            cryptGold += partialBossGold;
        }
        
        int cryptGoldMultiplier = EventManager.getCurrencyMultiplier(BattleMode.CRYPT, CurrencyType.GOLD);
        // A multiplier of 1 means no gold event, so the whole sum is booked once as crypt raid
        // gold.
        if (cryptGoldMultiplier == 1) {
            CurrencyUtil.grantCurrency(store, CurrencyType.GOLD, cryptGold, false, new String[] {"crypt raid"});
        } else {
            EventDetails cryptGoldEvent = EventManager.getActiveEvent(BattleMode.CRYPT);
            
            // the base share goes out as crypt raid gold, the event's extra share separately
            int userGold;
            if (cryptGoldEvent == null) userGold = cryptGold;
            else userGold = cryptGold;
            // The event share is the boost only: for 100 gold at multiplier 2, the base share is
            // 100 and the event share is 100; without an active event, only the base share is
            // granted.
            int eventGold = cryptGold * cryptGoldMultiplier - userGold;
            CurrencyUtil.grantCurrency(store, CurrencyType.GOLD, userGold, false, new String[] {"crypt raid"});
            if (cryptGoldEvent != null) {
                String[] goldEventEventStrings = new String[] {"Event", cryptGoldEvent.type.name(), Long.toString(cryptGoldEvent.id)};
                CurrencyUtil.grantCurrency(store, CurrencyType.GOLD, eventGold, false, goldEventEventStrings);
            }
        }
    }
    
}
