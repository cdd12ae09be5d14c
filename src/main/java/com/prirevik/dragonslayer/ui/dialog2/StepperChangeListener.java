/*
 * Wired to the stepper's max button: any change event sets the value to the stepper's maximum, and
 * setValue does nothing if the value is already there.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

class StepperChangeListener extends ChangeListener {
    final IntStepper stepper;

    StepperChangeListener(IntStepper stepper) {
        this.stepper = stepper;
    }

    @Override
    public void changed(ChangeListener.ChangeEvent event, Actor actor) {
        this.stepper.setValue(this.stepper.maximum);
    }
}
