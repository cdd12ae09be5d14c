/*
 * Progress bar that queues targets instead of interrupting a running animation. act starts the
 * next queued value once currentAction is null, and ClearActionRunnable nulls it when each
 * animation ends. A queued -1 marks a reset that notifies the completion listener and snaps the
 * bar to empty.
 */
package com.prirevik.dragonslayer.herocard;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.prirevik.dragonslayer.ui.AtlasSkin;

import java.util.LinkedList;

public class QueuedProgressBar extends ProgressBar {

    private CompletionCallback completionListener;
    /**
     * Non-null only while an animated step runs. ClearActionRunnable also reads and clears it.
     */
    ProgressAction currentAction;
    private Runnable onActionComplete = new ClearActionRunnable(this);
    private LinkedList<Float> pendingValues = new LinkedList<>();

    public QueuedProgressBar(AtlasSkin atlasSkin, String colorName) {
        super(atlasSkin, colorName);
    }

    public void setCompletionListener(CompletionCallback listener) {
        this.completionListener = listener;
    }

    @Override
    public void animateTo(float target) {
        if (this.currentAction != null) {
            this.pendingValues.addLast(target);
            return;
        }
        float maxTime = this.maxDuration;
        // With a backlog, steps are applied instantly to catch up. A queue of [0.4, 0.7, -1] pops
        // 0.4 leaving two entries, so the bar jumps; the next frame pops 0.7 leaving one, so it
        // animates normally.
        if (this.pendingValues.size() > 1) {
            maxTime = 0.0f;
        }
        float min = Math.min(Math.abs(target - this.value) * 100.0f * 0.05f, maxTime);
        // -1 marks a queued reset: notify the listener and jump back to empty
        if (target == -1.0f) {
            if (this.completionListener != null) {
                this.completionListener.onComplete();
            }
            target = 0.0f;
            min = 0.0f;
        }
        // Zero-length steps skip the action and set the value directly. currentAction stays null,
        // so act pulls another queued value on the next frame.
        if (min > 0.0f) {
            this.currentAction = Actions.action(ProgressAction.class);
            this.currentAction.reset();
            this.currentAction.setEndValue(target);
            this.currentAction.setDuration(min);
            this.currentAction.setInterpolation(Interpolation.linear);
            // The trailing run action clears currentAction once the progress action finishes.
            addAction(Actions.sequence(this.currentAction, Actions.run(this.onActionComplete)));
            return;
        }
        setAmount(target);
    }

    public void enqueueReset() {
        // The reset is queued like any target, so it happens after the values queued before it.
        this.pendingValues.addLast(Float.valueOf(-1.0f));
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Starts at most one queued value per frame, and only when no step is animating.
        if (this.currentAction == null && !this.pendingValues.isEmpty()) {
            animateTo(this.pendingValues.removeFirst().floatValue());
        }
    }
}
