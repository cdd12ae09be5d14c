/*
 * Event with no scope and no data; reset has nothing to clear.
 */
package com.prirevik.dragonslayer.game.action;

public class SignalEvent extends EffectId {

    public SignalEvent() {
        super();
    }

    @Override
    public void reset() {
    }
}
