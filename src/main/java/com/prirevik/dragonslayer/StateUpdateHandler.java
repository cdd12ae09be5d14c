/*
 * Handles a ResyncData message by rebuilding the player state from the server's profile, stats,
 * chest drops and currencies. It also replaces the private info, mailbox, unit tracker contents
 * and event config on the context. It posts a general event, then one event each for the monthly
 * card, VIP level and diamonds when that value differs from before the resync. Finally it leaves
 * this message as the only queued ResyncData.
 */
package com.prirevik.dragonslayer;

import com.prirevik.net.core.Connection;
import com.prirevik.net.core.MessageListener;
import com.prirevik.dragonslayer.arena.CurrencyType;
import com.prirevik.dragonslayer.arena.ResyncData;
import com.prirevik.dragonslayer.game.DataConverters;
import com.prirevik.dragonslayer.game.action.EventBus;
import com.prirevik.dragonslayer.game.action.EventFactory;
import com.prirevik.dragonslayer.game.campaign.DailySignIn;
import com.prirevik.dragonslayer.game.campaign.EventManager;
import com.prirevik.dragonslayer.game.entity.ProfileField;
import com.prirevik.dragonslayer.game.entity.ProfileFlag;

class StateUpdateHandler
implements MessageListener<ResyncData> {
    /*pp*/final GameContext owner;

    StateUpdateHandler(GameContext owner) {
        this.owner = owner;
    }

    @Override
    public void onMessage(Connection connection, ResyncData message) {
        // These three values are read before playerState is replaced, so they can be compared with
        // the new state below.
        boolean wasMonthBuyer = this.owner.playerState.getCounter(ProfileFlag.MONTHLY_DIAMOND_DAYS) > 0;
        int vipLevel = this.owner.playerState.getVipLevel();
        int diamonds = this.owner.playerState.getUnitCount(CurrencyType.DIAMONDS);
        this.owner.playerState = DataConverters.buildPlayerState(message.profile, message.serverStats, message.chestDropsData, message.currencies);
        this.owner.privateUserInfo = message.extras;
        this.owner.playerState.setMailbox(message.mailMessages);
        this.owner.unitTracker.clear();
        for (Long id : this.owner.playerState.getData().idCounts.keySet()) {
            this.owner.unitTracker.add(id);
        }
        EventManager.setEventConfig(message.extras2);
        DailySignIn.resetSignInIfLapsed(this.owner.playerState);
        EventBus.post(EventFactory.create());
        boolean isMonthlyBuyer = this.owner.playerState.getCounter(ProfileFlag.MONTHLY_DIAMOND_DAYS) > 0;
        // For example, VIP level 3 before and 4 after posts only VIP_LEVEL, unless the card or
        // diamonds also changed.
        if (wasMonthBuyer != isMonthlyBuyer) {
            EventBus.post(EventFactory.create(this.owner.playerState, ProfileField.MONTHLY_CARD));
        }
        if (vipLevel != this.owner.playerState.getVipLevel()) {
            EventBus.post(EventFactory.create(this.owner.playerState, ProfileField.VIP_LEVEL));
        }
        if (diamonds != this.owner.playerState.getUnitCount(CurrencyType.DIAMONDS)) {
            EventBus.post(EventFactory.create(this.owner.playerState, ProfileField.DIAMONDS));
        }
        // The pending flag is cleared before the message is queued, so a resync requested from there is not
        // blocked.
        this.owner.pendingSaveScheduled = false;
        // Older queued resyncs are dropped first, so only this latest one stays in the queue.
        this.owner.removeQueuedMessages(ResyncData.class);
        this.owner.queueMessage(message);
    }
}
