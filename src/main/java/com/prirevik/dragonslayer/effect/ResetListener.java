/*
 * Hides its owning renderable whenever an ActionEvent it is registered for arrives, whatever the
 * event holds.
 */
package com.prirevik.dragonslayer.effect;

import com.prirevik.dragonslayer.game.action.ActionEvent;
import com.prirevik.dragonslayer.game.action.EventListener2;

class ResetListener implements EventListener2<ActionEvent> {
    final BaseRenderable owner;

    ResetListener(BaseRenderable owner) {
        this.owner = owner;
    }

    @Override
    public void onEvent(ActionEvent event) {
        this.owner.hide();
    }
}
