/*
 * Turns a press on the stepper's minus button into a held decrement: pressing starts it on the
 * stepper's controller, and releasing stops it, leaving the stepping rules to that controller.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

class DecrementTouchListener extends InputListener {
    final IntStepper stepper;

    DecrementTouchListener(IntStepper stepper) {
        this.stepper = stepper;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        this.stepper.controller.startDecrement();
        // Returning true claims the touch, which scene2d requires before it will deliver the
        // matching touchUp to this listener.
        return true;
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        this.stepper.controller.stop();
    }
}
