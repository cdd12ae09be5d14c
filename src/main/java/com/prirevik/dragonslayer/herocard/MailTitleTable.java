/*
 * Table behind a row's title whose minimum height is at least 20 scaled dp, even when its cells
 * need less.
 */
package com.prirevik.dragonslayer.herocard;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.dragonslayer.enummap.UiUtils;

class MailTitleTable extends Table {
    final MailListItem owner;

    MailTitleTable(MailListItem owner) {
	this.owner = owner;
    }

    @Override public float getMinHeight() {
	return Math.max(super.getMinHeight(), UiUtils.scaleDp(20));
    }
}
