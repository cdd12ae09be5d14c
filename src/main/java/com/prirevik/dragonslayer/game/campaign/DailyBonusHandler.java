/*
 * Implements BonusListener as a bonus source that always reports 0 and adds nothing, while its
 * constructor schedules a DailyResetTask through UiUtils.runRepeating with one day in seconds as
 * both delay and interval, so each new instance schedules its own task.
 */
package com.prirevik.dragonslayer.game.campaign;

import com.prirevik.dragonslayer.arena.EventDetails;
import com.prirevik.dragonslayer.arena.EventScope;
import com.prirevik.dragonslayer.arena.Reward;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.game.entity.DataStore;

import java.util.Collection;
import java.util.concurrent.TimeUnit;

class DailyBonusHandler implements BonusListener {
    DailyBonusHandler() {
        int secondsInDay = (int) TimeUnit.SECONDS.convert(1, TimeUnit.DAYS);
        UiUtils.runRepeating(new DailyResetTask(this), secondsInDay, secondsInDay);
    }

    @Override
    public int getBonusAmount(DataStore<?> store) {
        return 0;
    }

    @Override
    public void applyBonus(DataStore<?> store, EventScope scope, Collection<Reward> list, EventDetails source) {
    }

}
