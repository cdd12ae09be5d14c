/*
 * Contract IntStepper relies on: attach once, start on press, stop on release, tick on each
 * validate.
 */
package com.prirevik.dragonslayer.ui.dialog2;

public interface StepperController {
    void attach(IntStepper intStepper);

    void startDecrement();

    void startIncrement();

    void stop();

    void tick();
}
