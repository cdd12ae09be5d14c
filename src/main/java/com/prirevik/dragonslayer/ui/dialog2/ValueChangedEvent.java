/*
 * Event that IntStepper.setValue fires after a real change, carrying the new, already clamped
 * value.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.Event;

public class ValueChangedEvent extends Event {
    protected int value;

    public ValueChangedEvent(int valueIn) {
        this.value = valueIn;
    }

    public int getValue() {
        return this.value;
    }
}
