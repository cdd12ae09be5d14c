/*
 * When a row's panel fires a change, opens a FightPitDetailDialog for that row's mail and
 * highlights the row. The dialog is flagged as having rewards when the mail holds at least one
 * item or unit.
 */
package com.prirevik.dragonslayer.herocard;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

class MailSelectListener extends ChangeListener {
    final MailListItem owner;

    MailSelectListener(MailListItem owner) {
	this.owner = owner;
    }

    @Override public void changed(ChangeEvent event, Actor actor) {
	// Checks only whether each iterator has a first element, so neither collection is walked in
	// full.
	FightPitDetailDialog pitDialog = new FightPitDetailDialog(
		owner.context, owner.mail.getItems().iterator()
			.hasNext()
			|| owner.mail.getUnits().iterator().hasNext());
	pitDialog.populate(owner.mail);
	pitDialog.show();
	owner.highlight();
    }
}
