/*
 * Background panel for a mail row whose preferred height is fixed at 95 percent of 55 scaled dp,
 * whatever its content.
 */
package com.prirevik.dragonslayer.herocard;

import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.ui.dialog2.BackgroundPanel;

class MailListPanel extends BackgroundPanel {
    final MailListItem owner;

    MailListPanel(MailListItem owner, Drawable drawable) {
	super(drawable);
	this.owner = owner;
    }

    @Override public float getPrefHeight() {
	// For example, if scaleDp(55) returns 55, this gives 52.25.
	return UiUtils.scaleDp(55) * 0.95f;
    }
}
