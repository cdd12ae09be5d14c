/*
 * Scene2d timed action that counts an AnimatedValueBar's integer value from what it holds when the
 * action begins to the value given to setEndValue. Each rounded step is pushed into the bar.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;

public class IntTweenAction extends TemporalAction {
    private int startValue;
    private int endValue;
    /**
     * Stays null unless the actor is an AnimatedValueBar, and update then does nothing.
     */
    private AnimatedValueBar target;

    public void setActor(Actor actor) {
        super.setActor(actor);

        if (actor instanceof AnimatedValueBar) {
            this.target = (AnimatedValueBar) actor;
        }
    }

    protected void begin() {
        super.begin();

        if (this.target != null) {
            this.startValue = target.currentValue;
        }
    }

    protected void end() {
        super.end();
    }

    public void setEndValue(int endValue) {
        this.endValue = endValue;
    }

    /**
     * percent arrives already eased by the action's interpolation. For example, start 10, end 50
     * and percent 0.25 give round(10 + 40 × 0.25) = 20.
     */
    protected void update(float percent) {
        if (this.target != null) {
            int value = Math.round(this.startValue + (float)(this.endValue - this.startValue) * percent);
            target.currentValue = value;
            target.updateValue(value, target.maxValue);
        }
    }

    public void reset() {
        super.reset();
        this.startValue = this.endValue = 0;
    }
}
