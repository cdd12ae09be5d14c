/*
 * Shared tap handler for all flags in a RegionPanel. It reads the Country stored as user object on
 * the actor it is attached to, passes it to the callback, and only then closes the panel.
 */
package com.prirevik.dragonslayer.guild.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.ui.TapClickListener;

class RegionSelectListener extends TapClickListener {
    final RegionCallback callback;

    final RegionPanel outer;

    RegionSelectListener(RegionPanel outer, RegionCallback callback) {
        this.outer = outer;
        this.callback = callback;
    }

    @Override
    public void onClick(InputEvent event) {
        Country country = (Country) event.getListenerActor().getUserObject();
        callback.select(country);
        outer.close();
    }
}
