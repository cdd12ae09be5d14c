/*
 * Calls refreshUI on the owning screen for every EntityEvent it receives from the event bus.
 */
package com.prirevik.dragonslayer.screens;

import com.prirevik.dragonslayer.game.action.EventListener2;
import com.prirevik.dragonslayer.game.tutorial.EntityEvent;

class BaseScreenEventListener implements EventListener2<EntityEvent> {
    final BaseScreen2 owner;

    BaseScreenEventListener(BaseScreen2 owner) {
        this.owner = owner;
    }

    @Override
    public void onEvent(EntityEvent event) {
        owner.refreshUI();
    }
}
