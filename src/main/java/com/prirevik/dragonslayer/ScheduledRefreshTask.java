/*
 * Daily timer task that refreshes red-dot state and posts a SIGNIN profile event. It reads
 * playerState from the context at run time, so it acts on whatever state the latest login or
 * resync installed.
 */
package com.prirevik.dragonslayer;

import com.badlogic.gdx.utils.Timer;
import com.prirevik.dragonslayer.game.action.EventBus;
import com.prirevik.dragonslayer.game.action.EventFactory;
import com.prirevik.dragonslayer.game.entity.ProfileField;
import com.prirevik.dragonslayer.ui.RedDotState;

class ScheduledRefreshTask extends Timer.Task {
    final LoginResponseHandler owner;

ScheduledRefreshTask(LoginResponseHandler owner) {
    this.owner = owner;
}

    @Override
    public void run() {
        RedDotState.refresh(this.owner.owner.playerState);
        EventBus.post(EventFactory.create(this.owner.owner.playerState, ProfileField.SIGNIN));
    }
}
