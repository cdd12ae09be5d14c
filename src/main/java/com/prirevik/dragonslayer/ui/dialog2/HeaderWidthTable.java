/*
 * A table whose preferred width is at least the header's preferred width plus 140dp, so a 300dp
 * header gives at least 440dp.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.dragonslayer.enummap.UiUtils;

class HeaderWidthTable extends Table {

    final FramedScrollWindow owner;
    final Table header;
    
    HeaderWidthTable(FramedScrollWindow o, Table t) {
        owner = o;
        header = t;
    }
    
    @Override
    public float getPrefWidth() {
        return Math.max(super.getPrefWidth(), header.getPrefWidth() + UiUtils.scaleDp(140));
    }
}
