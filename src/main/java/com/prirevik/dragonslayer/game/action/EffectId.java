package com.prirevik.dragonslayer.game.action;

/**
 * Abstract base for events without a scope.
 */
public abstract class EffectId extends Action2 {

    /**
     * With a null scope, subclasses reach only named listeners, never scoped ones.
     */
    @Override
    public Object getScope() {
        return null;
    }
}
