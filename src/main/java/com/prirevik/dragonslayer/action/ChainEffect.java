/*
 * A pooled effect attached to a Spawn that hits, on each update, the entities in its radius that
 * it has not hit before. It calls the spawn model's onHit on each one and records them, and it can
 * count down an optional lifetime. finish must run before update, because finish obtains the area
 * filter for the radius. onReset releases that filter and clears the hit list so the pooled
 * instance can be reused.
 */
package com.prirevik.dragonslayer.action;

import com.badlogic.gdx.utils.Array;
import com.prirevik.dragonslayer.enummap.Pools2;
import com.prirevik.dragonslayer.game.entity.Entity;
import com.prirevik.dragonslayer.game.entity.Spawn;

/**
 * Effect which hits each entity in range once.
 */
public class ChainEffect extends Action2<Spawn> {
    protected float radius;
    protected Array<Entity> hitTargets = new Array<>();
    protected long remainingMs;
    protected TargetPredicate targetFilter = new UniqueTargetFilter(this);

    private TargetFilter pooledHandle;

    public ChainEffect() {
        super(null);
    }

    @Override
    protected void onReset() {
        if(this.pooledHandle != null) {
            TargetFilter.release(this.pooledHandle);
            this.pooledHandle = null;
        }
        this.radius = 0;
        this.hitTargets.clear();
        // -1 marks an effect that never expires, so update skips the countdown.
        this.remainingMs = -1;
    }

    /**
     * Obtains the area filter for the current radius.
     */
    @Override
    public void finish(){
        super.finish();
        this.pooledHandle = TargetFilter.obtain(this.radius);
    }

    @Override
    public void update(long dt) {
        Array<Entity> targets = TargetFinder.findInArea(
                this.target,
                this.pooledHandle,
                this.targetFilter
        );

        for(int i = 0, s = targets.size; i < s; i++){
            Entity current = targets.get(i);
            this.target.getModel().onHit(this.target, current, current.getPosition());
        }

        this.hitTargets.addAll(targets);
        Pools2.freeUnitArray(targets);

        if(this.remainingMs != -1) {
            this.remainingMs -= dt;
            if (this.remainingMs <= 0) {
                // Passes the overshoot on: remainingMs 10 with dt 25 becomes -15, so begin
                // receives 15.
                this.begin(-this.remainingMs);
            }
        }
    }
}
