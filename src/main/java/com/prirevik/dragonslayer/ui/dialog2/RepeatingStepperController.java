/*
 * Turns holds on the stepper's buttons into repeated steps: start sets a direction and a first
 * repeat 500 ms away, tick, called from IntStepper.validate, steps once per call when that time
 * has passed, and stop ends the hold. Each repeat shortens the next interval by two percent.
 */
package com.prirevik.dragonslayer.ui.dialog2;

public class RepeatingStepperController implements StepperController {
    protected IntStepper stepper;
    protected long nextRepeatTime = 0;
    protected int direction = 0;
    protected int repeatCount = 0;

    @Override
    public void attach(IntStepper stepper) {
        this.stepper = stepper;
    }

    @Override
    public void startIncrement() {
        this.nextRepeatTime = System.currentTimeMillis() + 500;
        this.direction = 1;
        this.repeatCount = 0;
    }

    @Override
    public void startDecrement() {
        this.nextRepeatTime = System.currentTimeMillis() + 500;
        this.direction = -1;
        this.repeatCount = 0;
    }

    @Override
    public void stop() {
        // A short tap that never auto-repeated still counts as a single step
        if (this.repeatCount == 0) {
            // A stop with no start before it has direction 0, so setValue gets the same value and
            // does nothing.
            this.stepper.setValue(this.stepper.getValue() + this.direction);
        }
        this.direction = 0;
    }

    @Override
    public void tick() {
        // While held, keep stepping with a slowly shrinking interval
        if (this.direction != 0 && this.nextRepeatTime < System.currentTimeMillis()) {
            this.stepper.setValue(this.stepper.getValue() + this.direction);
            this.repeatCount++;
            // Intervals after the first repeat are 147 ms, then 144.06 and 141.18; casting the sum
            // truncates, so 144.06 adds 144. Each tick steps at most once, so intervals shorter
            // than a frame yield one step per frame.
            this.nextRepeatTime = (long) (this.nextRepeatTime + Math.max(0.0d, 150.0d * Math.pow(0.98d, this.repeatCount)));
        }
    }
}
