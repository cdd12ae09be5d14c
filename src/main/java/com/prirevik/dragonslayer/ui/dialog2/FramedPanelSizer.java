/*
 * Table that reports the owning FramedPanel's content table width and height as its own preferred
 * size, so the slate layer matches the border layer.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.ui.Table;

class FramedPanelSizer extends Table {
    final FramedPanel owner;

    FramedPanelSizer(FramedPanel activity) {
        super();
        owner = activity;
    }

    @Override
    public float getPrefWidth() {
        return owner.contentTable.getPrefWidth();
    }

    @Override
    public float getPrefHeight() {
        return owner.contentTable.getPrefHeight();
    }
}
