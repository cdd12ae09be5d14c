/*
 * On a crypt raid heroes update, removes the crypt slot from every unit profile of the player and
 * drops the player's crypt building info. The fields of the received message are never read.
 */
package com.prirevik.dragonslayer;

import com.prirevik.dragonslayer.game.entity.UnitStatBlock;
import com.prirevik.dragonslayer.arena.BattleMode;
import com.prirevik.dragonslayer.arena.CryptRaidHeroesUpdate;
import com.prirevik.net.core.Connection;
import com.prirevik.net.core.MessageListener;

class CryptModeListener implements MessageListener<CryptRaidHeroesUpdate> {
    
    final GameContext game;

    CryptModeListener(GameContext game) {
        this.game = game;
    }

    @Override
    public void onMessage(Connection connection, CryptRaidHeroesUpdate update) {
        for (UnitStatBlock unit : this.game.playerState.getProfiles()) {
            unit.removeSlot(BattleMode.CRYPT);
        }

        this.game.playerState.removeBuildingInfo(BattleMode.CRYPT);
    }
}
