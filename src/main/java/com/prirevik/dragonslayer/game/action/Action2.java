package com.prirevik.dragonslayer.game.action;

import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pool.Poolable;

/**
 * Abstract base for all actions.
 */
public abstract class Action2 implements Poolable {
    
    /**
     * Pool this instance came from. It is null when the instance was made outside a pool or has
     * already been released.
     */
    private Pool pool;

    public Action2() {
    }

    public void setPool(Pool pool) {
        this.pool = pool;
    }

    /**
     * Release the event back into its pool. Do not touch the event after calling this, there is
     * no guarantee how long it will be before this object is reused.
     */
    public void release() {
        if (pool != null) {
            pool.free(this);
            // Clearing the pool makes a second release do nothing, instead of freeing the same
            // object twice.
            pool = null;
        }
    }

    /**
     * Implementations should return a scope if one should be used
     * @return scope
     */
    public abstract Object getScope();
}
