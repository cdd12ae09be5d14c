/*
 * Supplies fixed hold-to-repeat timings to HoldClickListener for any actor: a 0.15 first delay, a
 * 0.1 repeat interval, a 0.08 floor and a 0.05 acceleration step. The class is abstract, so a
 * subclass is needed to use it.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.prirevik.dragonslayer.ui.HoldClickListener;

public abstract class ActorTimingBase extends HoldClickListener<Actor> {
    public ActorTimingBase(Actor actor) {
        super(actor);
    }

    @Override
    protected float getInitialDelay() {
        return 0.15f;
    }
    
    @Override
    protected float getRepeatInterval() {
        return 0.1f;
    }
    
    @Override
    protected float getMinRepeatInterval() {
        return 0.08f;
    }
    
    @Override
    protected float getAccelerationStep() {
        return 0.05f;
    }
}
