/*
 * Click listener that maps touches on an actor to onPress, onRelease and onClick calls for a fixed
 * target. Each touchDown calls onPress and schedules a HoldTimerTask, which is given this listener
 * and the touched actor. On release the listener calls onRelease with repeatCount and calls
 * onClick with 1 only for a plain click. It then cancels the task and clears repeatCount,
 * holdStart and cancelled before ClickListener's own release handling runs.
 */
package com.prirevik.dragonslayer.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prirevik.dragonslayer.enummap.UiUtils;

public abstract class HoldClickListener<T> extends ClickListener {
    
    private HoldTimerTask holdTask;
    private boolean cancelled = false;
    private long holdStart = -1;
    int repeatCount = 0;
    T target;
    
    public HoldClickListener(T target) {
        this.target = target;
    }
    
    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // onPress and the timer still run when ClickListener's touchDown returns false, for
        // example while another pointer already holds the press.
        boolean returnValue = super.touchDown(event, x, y, pointer, button);
        
        Actor listenerActor = event.getListenerActor();
        onPress(target);
        holdTask = new HoldTimerTask(this, listenerActor);
        UiUtils.runAfterDelay(holdTask, 0.3f);
        return returnValue;
    }
    
    /**
     * The empty body means ClickListener's drag tracking never changes the pressed state, so only
     * where the release lands decides a click.
     */
    @Override
    public void touchDragged(InputEvent event, float x, float y, int pointer) {
        // drags are ignored
    }
    
    @Override
    public void cancel() {
        super.cancel();
        cancelled = true;
    }
    
    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        onRelease(target, repeatCount);
        
        Actor listenerActor = event.getListenerActor();
        // This is tested before super.touchUp, which clears the pressed state. A release off the
        // actor, or one after cancel(), gives no click.
        if (isOver(listenerActor, x, y) && holdStart == -1 && isPressed() && !cancelled) {
            onClick(target, repeatCount, 1);
        }
        holdTask.cancel();
        repeatCount = 0;
        holdStart = -1;
        cancelled = false;
        super.touchUp(event, x, y, pointer, button);
    }
    
    protected int getRepeatThreshold() {
        return 3;
    }

    protected int getAccelerateAfter() {
        return 8;
    }

    protected int getFastRepeatAfter() {
        return 15;
    }
    
    protected float getInitialDelay() {
        return 0.15f;
    }
    
    protected float getRepeatInterval() {
        return 0.05f;
    }

    protected float getMinRepeatInterval() {
        return 0.025f;
    }

    protected float getAccelerationStep() {
        return 0.001f;
    }
    
    protected abstract void onPress(T target);

    protected abstract void onRelease(T target, int repeatCount);

    protected abstract boolean onClick(T target, int repeatCount, int times);
    
}
