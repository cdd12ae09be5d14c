/*
 * Table whose preferred height always equals the EventPeriodPanel content height, so it fills one
 * screen of the panel's scroll pane.
 */
package com.prirevik.dragonslayer.herocard;

import com.badlogic.gdx.scenes.scene2d.ui.Table;

class FullHeightTable extends Table {

    final EventPeriodPanel panel;

    FullHeightTable(EventPeriodPanel panel) {
        this.panel = panel;
    }

    @Override
    public float getPrefHeight() {
        return this.panel.content.getHeight();
    }
}
