/*
 * Tap listener for the first page of EventPeriodPanel that scrolls the pane to bring the second
 * page into view.
 */
package com.prirevik.dragonslayer.herocard;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.ui.TapClickListener;

class ScrollToEndListener extends TapClickListener {

    final EventPeriodPanel panel;

    ScrollToEndListener(EventPeriodPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(InputEvent event) {
        // Scene2d's y axis points up, so a rectangle from y = 0 as tall as the second page's
        // preferred height covers the bottom page, and scrollTo shows it.
        this.panel.scrollPane6.scrollTo(0.0f, 0.0f, 0.0f, this.panel.secondaryTable.getPrefHeight());
    }
}
