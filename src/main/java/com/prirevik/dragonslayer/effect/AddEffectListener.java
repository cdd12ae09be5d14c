package com.prirevik.dragonslayer.effect;

import com.prirevik.dragonslayer.game.action.EventListener2;
import com.prirevik.dragonslayer.game.action.StatusAddEvent;

/**
 * Adds the event's effect. Events with a negative duration are infinite and get a lifetime of -1,
 * others the effect's own lifetime.
 */
class AddEffectListener implements EventListener2<StatusAddEvent> {
    final AbstractStatusEffectView owner;

    AddEffectListener(AbstractStatusEffectView owner) {
        this.owner = owner;
    }

    @Override
    public void onEvent(StatusAddEvent event) {
        this.owner.addEffect(event.getTarget(), event.getDuration() < 0);
    }
}
