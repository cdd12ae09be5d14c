package com.prirevik.dragonslayer.clock;

/**
 * Receives step and finish notifications from {@link FixedStepClock}.
 */
public interface ClockListener {
    /**
     * dt is the fixed tick length in ms.
     */
    void onStep(long dt);
    void onFinish();
}
