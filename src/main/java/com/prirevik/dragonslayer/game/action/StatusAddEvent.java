/*
 * Pooled entity event pairing a CombatEffect with a duration. reset runs the entity base's reset
 * first, then zeroes the duration and drops the effect reference, so a reused instance keeps no
 * earlier effect.
 */
package com.prirevik.dragonslayer.game.action;

import com.prirevik.dragonslayer.effect.CombatEffect;
import com.prirevik.dragonslayer.game.entity.Entity;

/**
 * Event carrying an effect and its duration for an entity.
 */
public class StatusAddEvent extends EntityAction<Entity> {
    private CombatEffect target;
    private long duration;

    public StatusAddEvent() {
    }

    @Override
    public void reset() {
        super.reset();
        this.duration = 0;
        this.target = null;
    }

    /**
     * Returns the effect, not an entity; the affected entity comes from the base class.
     */
    public CombatEffect getTarget() {
        return this.target;
    }

    public void setTarget(CombatEffect target) {
        this.target = target;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
