package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.dragonslayer.enummap.UiUtils;

/**
 * Table that is never narrower than the given content plus a fixed margin
 */
class MinWidthTable extends Table {
    final HeroSummaryWindow window;
    final Table content;

    MinWidthTable(HeroSummaryWindow window, Table content) {
        this.window = window;
        this.content = content;
    }

    @Override
    public float getPrefWidth() {
        // 140 dp margin: content 300 wide gives a minimum width of 440 dp, before scaling.
        return Math.max(super.getPrefWidth(), content.getPrefWidth() + UiUtils.scaleDp(140));
    }
}
