/*
 * A marker action with no fields; its type is the only information it carries.
 */
package com.prirevik.dragonslayer.game.action;

/**
 * Stateless event with no scope, so reset has nothing to clear.
 */
public class PhaseStartAction extends Action2 {

    public PhaseStartAction() {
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
