/*
 * Data for an actor laid over rows startIndex through endIndex.
 */
package com.prirevik.common.ui.virtuallist;

import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;

class PendingRow {
    public int startIndex;
    public int endIndex;
    public WidgetGroup actor;
}
