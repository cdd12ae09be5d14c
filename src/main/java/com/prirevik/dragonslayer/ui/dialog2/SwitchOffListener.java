/*
 * Tap listener on the switch's red button that forces the owning switch off and notifies its
 * listener.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.ui.TapClickListener;

class SwitchOffListener extends TapClickListener {
    final OnOffSwitch owner;

    SwitchOffListener(OnOffSwitch owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(InputEvent event) {
        this.owner.turnOff();
    }
}
