/*
 * Border layer table whose preferred width never drops below the header's preferred width plus
 * scaleDp(140), so the border art stays wider than the header.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.dragonslayer.enummap.UiUtils;

class WidthAwareTable extends Table {
    final ChestCard card;
    final Table headerTable;

    WidthAwareTable(ChestCard card, Table headerTable) {
        super();
        this.card = card;
        this.headerTable = headerTable;
    }

    @Override
    public float getPrefWidth() {
        float headerWidth = this.headerTable.getPrefWidth() + UiUtils.scaleDp(140.0F);
        return Math.max(super.getPrefWidth(), headerWidth);
    }
}
