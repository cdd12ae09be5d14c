/*
 * Restarts the stamina pulse only when a task's timestamp is more than three minutes from the last
 * one that restarted it.
 */
package com.prirevik.dragonslayer.screens;

import com.prirevik.dragonslayer.game.action.EventListener2;
import com.prirevik.dragonslayer.game.action.TimestampedTask;
import com.prirevik.dragonslayer.arena.CurrencyType;

import java.util.concurrent.TimeUnit;

class StaminaRefreshListener implements EventListener2<TimestampedTask> {
    final BaseScreen handle;
    private long lastRefreshTime;

    StaminaRefreshListener(BaseScreen screen) {
        this.handle = screen;
        // With -1 as the start, the first timestamp passes the check when it is above 180,000 ms.
        this.lastRefreshTime = -1L;
    }

    @Override
    public void onEvent(TimestampedTask task) {
        // Three minutes is 180,000 ms. The abs makes earlier timestamps count too: a last time of
        // 500,000 and a new one of 300,000 differ by 200,000 and trigger a pulse.
        if(Math.abs(task.getTimestamp() - this.lastRefreshTime) > TimeUnit.MILLISECONDS.convert(3L, TimeUnit.MINUTES)) {
            if(this.handle.currencyBar != null) {
                this.handle.currencyBar.startCurrencyPulse(CurrencyType.STAMINA);
            }

            // The stored time advances whenever a pulse is due, even if the screen has no bar.
            this.lastRefreshTime = task.getTimestamp();
        }

    }
}
