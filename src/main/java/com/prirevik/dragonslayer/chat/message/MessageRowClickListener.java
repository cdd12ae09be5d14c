/*
 * Forwards a tap on a GlobalMessageRow to its openMenu, which shows the options bubble only when
 * that message allows one.
 */
package com.prirevik.dragonslayer.chat.message;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.ui.TapClickListener;

class MessageRowClickListener extends TapClickListener {
    final GlobalMessageRow owner;

    MessageRowClickListener(GlobalMessageRow owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public void onClick(InputEvent event) {
        this.owner.openMenu();

    }

}
