/*
 * A click handler for picker icons that passes the icon's Charm to the handler and then closes the
 * picker.
 */
package com.prirevik.dragonslayer.guild.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.arena.Charm;
import com.prirevik.dragonslayer.ui.TapClickListener;

class FlagClickListener extends TapClickListener {

    final FlagPicker owner;
    final EmblemSelectListener handler;
    
    FlagClickListener(FlagPicker owner, EmblemSelectListener handler) {
        super();
        this.owner = owner;
        this.handler = handler;
    }
    
    @Override
    public void onClick(InputEvent event) {
        // The picker stores each icon's Charm as its user object, so this cast relies on that
        // setup.
        Charm charm = (Charm) event.getListenerActor().getUserObject();
        this.handler.select(charm);
        this.owner.close();
    }
    
}
