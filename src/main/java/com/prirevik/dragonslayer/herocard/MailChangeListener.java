/*
 * Event listener that rebuilds the mailbox screen's rows each time a RepeatActionTask event
 * reaches it.
 */
package com.prirevik.dragonslayer.herocard;

import com.prirevik.dragonslayer.game.action.EventListener2;
import com.prirevik.dragonslayer.game.action.RepeatActionTask;

class MailChangeListener implements EventListener2<RepeatActionTask> {
    final MailScreen screen;

    MailChangeListener(MailScreen screen) {
	this.screen = screen;
    }

    @Override
    public void onEvent(RepeatActionTask event) {
	// blockInput clears and refills the list from the current player state.
	screen.blockInput();
    }
}
