/*
 * Row table whose minimum width is at least the list panel's preferred width, so it never lays out
 * narrower than that panel.
 */
package com.prirevik.dragonslayer.herocard;

import com.badlogic.gdx.scenes.scene2d.ui.Table;

class MailHeaderTable extends Table {
    final MailListItem owner;

    MailHeaderTable(MailListItem owner) {
	this.owner = owner;
    }

    @Override public float getMinWidth() {
	return Math.max(super.getMinWidth(), owner.list.getPrefWidth());
    }
}
