/*
 * Adapts scene2d's EventListener to ValueChangedEvent: other events are ignored, and valueChanged
 * gets the event with its target, the stepper that fired it.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;

public abstract class ValueChangedListener implements EventListener {
    public abstract void valueChanged(ValueChangedEvent valueChangedEvent, Actor actor);

    @Override
    public boolean handle(Event event) {
        if (event instanceof ValueChangedEvent) {
            valueChanged((ValueChangedEvent) event, event.getTarget());
            // Returning false means scene2d does not mark the event handled because of this
            // listener.
            return false;
        }
        return false;
    }
}
