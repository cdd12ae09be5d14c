/*
 * Table whose preferred width follows the popup's rewards table, so both lay out at that width.
 */
package com.prirevik.dragonslayer.herocard;

import com.badlogic.gdx.scenes.scene2d.ui.Table;

class MailWidthTable extends Table {
    final FightPitDetailDialog popup;

    MailWidthTable(FightPitDetailDialog popup) {
	this.popup = popup;
    }

    @Override public float getPrefWidth() {
	return popup.rewardsTable.getPrefWidth();
    }
}
