package com.prirevik.dragonslayer.clock;

import com.badlogic.gdx.utils.Array;
import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.dragonslayer.game.entity.SceneModel;
import com.prirevik.dragonslayer.arena.Replay;

/**
 * Implements a tick-based clock for the simulation.
 */
public class FixedStepClock {

    /**
     * Static, so it is shared by every clock instance; it holds the tick being stepped by the most
     * recent advance.
     */
    private static int currentTick = 0;

    public static int getCurrentTick() {
        return FixedStepClock.currentTick;
    }

    /**
     * Length of a single tick, in ms.
     */
    private static final int TICK_MS = 25;

    private SceneModel world;
    private Replay state;

    private int tickCount = 0;

    private int stepsThisFrame = 0;
    private long accumulatedMs;
    private float fractionalMs;
    private boolean paused = true;
    private float timeScale = 1.0f;

    private Array<GruntMessage> addQueue = new Array<>();
    private Array<GruntMessage> removeQueue = new Array<>();
    private ClockListener listener;

    public FixedStepClock(Replay state, ClockListener listener, SceneModel world) {
        this.world = world;
        this.state = state;
        this.listener = listener;
    }

    /**
     * Gets the count of simulation ticks elapsed.
     */
    public int getTickCount() {
        return this.tickCount;
    }

    /**
     * Also clears stepsThisFrame, which is otherwise unused here.
     */
    public void nextTick(){
        this.tickCount++;
        this.stepsThisFrame = 0;
    }

    /**
     * Advances the timer by this frame's dt.
     * @param dt frame time, in seconds
     * @return the frame time after scaling, or 0 while paused
     */
    public float advance(float dt){
        if(paused)
            return 0;

        // The scaled dt is what gets returned.
        dt *= this.timeScale;
        this.fractionalMs += dt * 1000.0f;
        long wholeMs = (long) this.fractionalMs;
        this.accumulatedMs += wholeMs;
        this.fractionalMs -= wholeMs;
        while (this.accumulatedMs > FixedStepClock.TICK_MS){

            // Published before the world update so code run during the step sees this tick.
            currentTick = tickCount;

            this.onTick();
            this.world.update(TICK_MS, true);
            this.listener.onStep(FixedStepClock.TICK_MS);

            this.accumulatedMs -= FixedStepClock.TICK_MS;

            int previousTick = tickCount;
            this.nextTick();
            // Check for completion of the replay
            boolean crossedFinalTick = state.finalTick > 0 && tickCount > state.finalTick && previousTick <= state.finalTick;

            if( crossedFinalTick) {
                this.listener.onFinish();
                return dt;
            }
        }

        return dt;
    }

    private void onTick(){
    }

    public void pause(){
        this.paused = true;
    }

    public void resume(){
        this.paused = false;
    }
}
