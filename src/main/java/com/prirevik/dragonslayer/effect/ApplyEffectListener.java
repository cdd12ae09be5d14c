/*
 * Passes each effect-holder event to the owning view as a start call with 99999 as the remaining
 * time, then refreshes the bars; an event whose entity isn't an Entity is ignored.
 */
package com.prirevik.dragonslayer.effect;

import com.prirevik.dragonslayer.game.action.EffectHolderAction;
import com.prirevik.dragonslayer.game.action.EventListener2;
import com.prirevik.dragonslayer.game.entity.Entity;

class ApplyEffectListener implements EventListener2<EffectHolderAction> {
    final AbstractStatusEffectView owner;

    ApplyEffectListener(AbstractStatusEffectView owner) {
        this.owner = owner;
    }

    @Override
    public void onEvent(EffectHolderAction event2) {
        if(event2.getEntity() instanceof Entity) {
            this.owner.applyEffect((Entity) event2.getEntity(), event2.getEffect(), false, 99999L);
            this.owner.refreshBars();
        }

    }
}
