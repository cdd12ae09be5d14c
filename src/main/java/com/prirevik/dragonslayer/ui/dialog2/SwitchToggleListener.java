/*
 * Tap listener on the whole switch that flips it: it reads the switch's current on flag and calls
 * whichever of turnOn or turnOff gives the opposite state.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.ui.TapClickListener;

class SwitchToggleListener extends TapClickListener {
    final OnOffSwitch owner;

    SwitchToggleListener(OnOffSwitch owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(InputEvent event) {
        if (this.owner.on) {
            this.owner.turnOff();
        } else {
            this.owner.turnOn();
        }
    }
}
