/*
 * Tap listener on the switch's blue button that forces the owning switch on and notifies its
 * listener.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.ui.TapClickListener;

class SwitchOnListener extends TapClickListener {
    final OnOffSwitch owner;

    SwitchOnListener(OnOffSwitch owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(InputEvent event) {
        this.owner.turnOn();
    }
}
