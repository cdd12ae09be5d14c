/*
 * Event with no scope carrying a ModeType; construction and reset both set DEFAULT, so a fresh or
 * reused instance reads DEFAULT until setMode is called.
 */
package com.prirevik.dragonslayer.game.action;

import com.prirevik.dragonslayer.arena.ModeType;

public class ModeEvent extends EffectId {

    private ModeType mode;

    public ModeEvent() {
        super();

        mode = ModeType.DEFAULT;
    }

    @Override
    public void reset() {
        mode = ModeType.DEFAULT;
    }

    public void setMode(ModeType newMode) {
        mode = newMode;
    }

    public ModeType getMode() {
        return mode;
    }
}
