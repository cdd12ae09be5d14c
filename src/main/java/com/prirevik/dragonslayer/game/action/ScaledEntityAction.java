package com.prirevik.dragonslayer.game.action;

import com.prirevik.dragonslayer.game.entity.Entity;

/**
 * An Action with an entity as a target and a scaler.
 */
public class ScaledEntityAction extends EntityAction<Entity> {

    public ScaledEntityAction() {
    }

    /**
     * This has a setter but no getter here. It is reset to 0.
     */
    private float value;
    
    public void setValue(float amount) {
        this.value = amount;
    }
    
    @Override
    public void reset() {
        super.reset();
        value = 0;
    }
}
