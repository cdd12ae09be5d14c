package com.prirevik.dragonslayer.screens;

import com.prirevik.dragonslayer.game.entity.Entity;
import com.prirevik.dragonslayer.game.entity.UnitActor;
import com.prirevik.dragonslayer.game.action.EventListener2;
import com.prirevik.dragonslayer.game.action.PlainEntityAction;

/**
 * Removes a unit from the screen once the model reports it gone.
 */
class UnitRemovedListener implements EventListener2<PlainEntityAction> {
    final AttackScreen handle;

    UnitRemovedListener(AttackScreen screen) {
        this.handle = screen;
    }

    @Override
    public void onEvent(PlainEntityAction event) {
        Entity entity = event.getEntity();
        // Compares by identity, so only the exact actor instance is removed, not a different one
        // with the same id. The model has dropped the unit by now, so the fight's enemies are
        // searched.
        for(UnitActor unit : this.handle.enemies) {
            if(unit == entity) {
                this.handle.onHeroSelected(unit);
            }
        }

    }
}
