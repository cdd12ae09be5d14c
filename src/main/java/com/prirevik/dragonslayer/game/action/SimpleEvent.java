package com.prirevik.dragonslayer.game.action;

/**
 * Stateless event with no scope, so reset has nothing to clear.
 */
public class SimpleEvent extends Action2 {

    public SimpleEvent() {
        super();
    }

    @Override
    public void reset() {
    }

    @Override
    public Object getScope() {
        return null;
    }

}
