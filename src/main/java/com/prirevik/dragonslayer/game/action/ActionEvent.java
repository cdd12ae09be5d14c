package com.prirevik.dragonslayer.game.action;

import com.prirevik.dragonslayer.game.entity.Entity;

/**
 * Event holding an on/off flag for an entity.
 */
public class ActionEvent extends EntityAction<Entity> {
    protected boolean enabled;

    public ActionEvent() {
        enabled = false;
    }

    @Override
    public void reset() {
        super.reset();
        // A reused instance starts disabled, the same as one from the constructor.
        this.enabled = false;
    }
}
