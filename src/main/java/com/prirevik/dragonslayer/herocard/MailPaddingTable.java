/*
 * Table whose minimum height is at least 45 scaled dp; taller content still raises it through the
 * superclass minimum.
 */
package com.prirevik.dragonslayer.herocard;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.dragonslayer.enummap.UiUtils;

class MailPaddingTable extends Table {
    final FightPitDetailDialog popup;

    MailPaddingTable(FightPitDetailDialog popup) {
	this.popup = popup;
    }

    @Override public float getMinHeight() {
	return Math.max(super.getMinHeight(), UiUtils.scaleDp(45));
    }

}
