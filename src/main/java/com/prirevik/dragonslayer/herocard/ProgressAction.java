/*
 * Float counterpart of IntValueAction for AmountHolder actors. begin reads the current amount, and
 * update blends linearly toward the end value; going from 0.2 to 0.8 gives 0.35 at 25%. Any
 * clamping is left to the holder, as FillBarWidget.setAmount does.
 */
package com.prirevik.dragonslayer.herocard;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;

public class ProgressAction extends TemporalAction {

    private AmountHolder target;
    private float startValue;
    private float endValue;
    
    public ProgressAction() {
    }
    
    @Override
    public void setActor(Actor target) {
        super.setActor(target);
        if (target instanceof AmountHolder) {
            this.target = (AmountHolder) target;
        }
    }
    
    @Override
    protected void begin() {
        super.begin();
        if (target != null) {
            startValue = target.getAmount();
        }
    }
    
    @Override
    protected void end() {
        super.end();
    }
    
    public void setEndValue(float end) {
        endValue = end;
    }
    
    @Override
    protected void update(float percentComplete) {
        if (target != null) {
            // Unlike IntValueAction, this result is not truncated.
            float newValue = (endValue - startValue) * percentComplete + startValue;
            target.setAmount(newValue);
        }
    }
    
    @Override
    public void reset() {
        super.reset();
        startValue = 0f;
        endValue = 0f;
        // Clearing target here means a pooled action that is later set on a non-AmountHolder actor
        // cannot write to the previous holder.
        target = null;
    }
}
