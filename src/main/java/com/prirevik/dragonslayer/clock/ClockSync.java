package com.prirevik.dragonslayer.clock;

import com.prirevik.dragonslayer.arena.Replay;

/**
 * Copies tick counts from the clock into the replay state.
 */
public class ClockSync {
    private Replay state;
    private FixedStepClock ticker;
    /**
     * Guards end so finalTick is set only once.
     */
    private boolean initialized = false;

    public ClockSync(Replay state, FixedStepClock ticker) {
        this.state = state;
        this.ticker = ticker;
    }

    public void begin(){
        this.state.tick = this.ticker.getTickCount();
    }

    /**
     * Ensures the state object is initialized with a valid total tick count.
     */
    public void end(){
        // The first call fixes finalTick at the current tick count, but at least 1, so the clock's
        // finish check stays active.
        if(!this.initialized) {
            this.state.finalTick = Math.max(1, this.ticker.getTickCount());
            this.initialized = true;
        }
    }
}
