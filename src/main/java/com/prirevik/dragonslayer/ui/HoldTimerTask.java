/*
 * One task per hold drives the repeat clicks. It shares repeatCount with its listener, which both
 * counts the clicks and sets the pace, and it keeps itself going by rescheduling itself through
 * UiUtils.runAfterDelay.
 */
package com.prirevik.dragonslayer.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.prirevik.dragonslayer.enummap.UiUtils;

/**
 * Repeats the click of a HoldClickListener while its actor is held. The listener runs it once the
 * hold delay is over; each run clicks and schedules the next one: getInitialDelay() apart for the
 * first getRepeatThreshold() repeats, then getRepeatInterval() apart, shortened by
 * getAccelerationStep() for every repeat past getAccelerateAfter() down to getMinRepeatInterval().
 * From getFastRepeatAfter() repeats on, each run counts as two clicks. It stops when cancelled, when
 * a click is refused, or when the actor has left the stage.
 */
class HoldTimerTask implements Runnable {
    private final HoldClickListener<?> owner;
    private final Actor actor;
    /**
     * Once set, the next run returns before clicking or rescheduling, which ends the chain.
     */
    private boolean cancelled;

    HoldTimerTask(HoldClickListener<?> owner, Actor actor) {
        this.owner = owner;
        this.actor = actor;
    }

    public void cancel() {
        this.cancelled = true;
    }

    @Override
    public void run() {
        if (this.cancelled || this.actor.getStage() == null) {
            return;
        }
        // The count is read before the click, so the delay picked below belongs to the click just
        // made; with accelerateAfter 5, step 0.05, interval 0.3 and minimum 0.1, count 7 gives 0.3
        // - 2 × 0.05 = 0.2.
        int repeatCount = this.owner.repeatCount;
        int times = repeatCount >= this.owner.getFastRepeatAfter() ? 2 : 1;
        if (!click(this.owner, repeatCount, times)) {
            return;
        }
        // The count only grows after an accepted click.
        this.owner.repeatCount = repeatCount + 1;
        float delay;
        if (repeatCount < this.owner.getRepeatThreshold()) {
            delay = this.owner.getInitialDelay();
        } else {
            float speedUp = this.owner.getAccelerationStep() * Math.max(0, repeatCount - this.owner.getAccelerateAfter());
            delay = Math.max(this.owner.getMinRepeatInterval(), this.owner.getRepeatInterval() - speedUp);
        }
        UiUtils.runAfterDelay(this, delay);
    }

    /**
     * Typed helper, so the listener's target matches the T of its own onClick.
     */
    private static <T> boolean click(HoldClickListener<T> listener, int repeatCount, int times) {
        return listener.onClick(listener.target, repeatCount, times);
    }
}
