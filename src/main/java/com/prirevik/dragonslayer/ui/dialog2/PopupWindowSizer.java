/*
 * Border table for PopupWindow whose preferred width is never less than the header's preferred
 * width plus 140 dp.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.dragonslayer.enummap.UiUtils;

class PopupWindowSizer extends Table {
    final PopupWindow owner;

    PopupWindowSizer(PopupWindow activity) {
        super();
        owner = activity;
    }

    @Override
    public float getPrefWidth() {
        // A header 300 wide gives 300 plus 140 dp, and the larger of that and the table's own
        // preferred width is returned.
        float secWidth = owner.headerTable.getPrefWidth() + UiUtils.scaleDp(140);
        return Math.max(super.getPrefWidth(), secWidth);
    }
}
