/*
 * Tap listener that keeps a reference to the dialog it was built for; its click handler takes no
 * action.
 */
package com.prirevik.dragonslayer.herocard;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.ui.TapClickListener;

class MailBlankListenerB extends TapClickListener {
    final FightPitDetailDialog popup;

    MailBlankListenerB(FightPitDetailDialog popup) {
	this.popup = popup;
    }

    @Override public void onClick(InputEvent event) {
    }
}
