/*
 * Table whose preferred width is fixed at UiUtils.widthPercent(70), whatever its cells need.
 */
package com.prirevik.dragonslayer.herocard;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.dragonslayer.enummap.UiUtils;

class MailIconTable extends Table {
    final FightPitDetailDialog popup;

    MailIconTable(FightPitDetailDialog popup) {
	this.popup = popup;
    }

    @Override public float getPrefWidth() {
	return UiUtils.widthPercent(70);
    }
}
