/*
 * A libGDX Timer task whose run asks ServerRequests to refresh special events when due; it keeps
 * the DailyBonusHandler that created it.
 */
package com.prirevik.dragonslayer.game.campaign;

import com.badlogic.gdx.utils.Timer;
import com.prirevik.dragonslayer.game.ServerRequests;

class DailyResetTask extends Timer.Task {
    final DailyBonusHandler owner;

    DailyResetTask(DailyBonusHandler dailyBonusHandler) {
        this.owner = dailyBonusHandler;
    }

    @Override
    public void run() {
        ServerRequests.refreshSpecialEventsIfDue();
    }
}
