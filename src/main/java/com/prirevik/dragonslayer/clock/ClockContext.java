/*
 * Creates one Replay and passes it to both a FixedStepClock and a ClockSync, so the two share the
 * same state object; only the clock receives the listener and scene.
 */
package com.prirevik.dragonslayer.clock;

import com.prirevik.dragonslayer.game.entity.SceneModel;
import com.prirevik.dragonslayer.arena.Replay;

/**
 * Bundles a replay state with its clock and tick sync.
 */
public class ClockContext {
    public final Replay state;
    public final FixedStepClock ticker;
    public final ClockSync sync;


    public ClockContext(ClockListener listener, SceneModel world){
        this.state = new Replay();
        this.ticker = new FixedStepClock(this.state, listener, world);
        this.sync = new ClockSync(this.state, this.ticker);
    }
}
